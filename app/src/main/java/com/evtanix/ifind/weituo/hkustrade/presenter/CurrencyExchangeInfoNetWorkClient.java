/*
 * Builds a currency exchange query for a given amount and direction, sends it through the trade
 * queue, and turns the JSON text reply into a CurrencyExchangeInfoModel posted to a
 * caller-supplied Handler. A caller first calls setHandler, then requestExchange. requestExchange
 * registers this object with QueueManagement and sends the request in the background. The reply
 * comes back later through receive, which passes text replies to parseResponse. Every reply field
 * is copied into the model as a string, so no number parsing happens here.
 */
package com.evtanix.ifind.weituo.hkustrade.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.hkustrade.model.CurrencyExchangeInfoModel;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyExchangeInfoNetWorkClient implements NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;

    //请求币种兑换信息，根据购买数量和兑换方向
    private static final String requestTypePrefix = "reqtype=196608\r\n";
    /**
     * dhlxPrefix starts with CRLF, so the dhlx line follows the amount value as its own line, just
     * as the request type line ends with CRLF.
     */
    private static final String exchangeAmountPrefix = "exchangeAmount=";
    private static final String dhlxPrefix = "\r\ndhlx=";

    /**
     * JSON keys read from the reply in parseResponse; each is read with optString, so a missing
     * key puts an empty string in the model rather than raising an error.
     */
    private static final String accountTypeKey = "accountType";
    private static final String currencyKey = "currency";
    private static final String usDamountKey = "usDamount";
    private static final String hkDamountKey = "hkDamount";
    private static final String usdToHkdRateKey = "usdToHKDrate";
    private static final String maxUsdAmountKey = "maxUSDAmount";
    private static final String equToHkdKey = "equToHKD";
    private static final String maxHkdAmountKey = "maxHKDAmount";
    private static final String equToUsdKey = "equToUSD";
    private static final String feeKey = "fee";
    private static final String afterExchangeUsdBalanceKey = "afterExchangeUSDBalance";
    private static final String afterExchangeHkdBalanceKey = "afterExchangeHKDBalance";
    private static final String equDhjeKey = "equDHJE";

    /**
     * Receiver of parsed results; parseResponse uses it without a null check, so setHandler must
     * be called before a reply can arrive.
     */
    private Handler handler;

    /**
     * Concatenates the parts: amount "100" with dhlx "USDTOHKD" gives
     * "reqtype=196608\r\nexchangeAmount=100\r\ndhlx=USDTOHKD". As in each method here, the
     * PatchProxy call first lets an installed hot patch supply the result, and the patched value
     * is returned only when it reports isSupported.
     */
    private String buildRequest(String exchangeAmount, String dhlx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{exchangeAmount, dhlx}, this, changeQuickRedirect, false, 93917, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return requestTypePrefix + exchangeAmountPrefix + exchangeAmount + dhlxPrefix + dhlx;
    }

    private void parseResponse(String responseStr) {
        if (PatchProxy.proxy(new Object[]{responseStr}, this, changeQuickRedirect, false, 93918, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // An empty or null reply is dropped silently: no message reaches the handler, so the
        // caller gets neither data nor an error.
        if (TextUtils.isEmpty(responseStr)) {
            return;
        }
        try {
            // A reply that is not valid JSON throws JSONException, which is only logged below, and
            // again no message is sent.
            JSONObject jsonObject = new JSONObject(responseStr);
            String accountType = jsonObject.optString(accountTypeKey);
            String currency = jsonObject.optString(currencyKey);
            String usDamount = jsonObject.optString(usDamountKey);
            String hkDamount = jsonObject.optString(hkDamountKey);
            String usdToHkRate = jsonObject.optString(usdToHkdRateKey);
            String maxUsdAmount = jsonObject.optString(maxUsdAmountKey);
            String equToHkd = jsonObject.optString(equToHkdKey);
            String maxHkdAmount = jsonObject.optString(maxHkdAmountKey);
            String equToUsd = jsonObject.optString(equToUsdKey);
            String fee = jsonObject.optString(feeKey);
            String afterExchangeUsdBalance = jsonObject.optString(afterExchangeUsdBalanceKey);
            String afterExchangeHkdBalance = jsonObject.optString(afterExchangeHkdBalanceKey);
            String equDhje = jsonObject.optString(equDhjeKey);
            CurrencyExchangeInfoModel data = new CurrencyExchangeInfoModel();
            data.setAccountType(accountType);
            data.setCurrency(currency);
            data.setUsdAmount(usDamount);
            data.setHkdAmount(hkDamount);
            data.setUsdToHkRate(usdToHkRate);
            data.setMaxUsdAmount(maxUsdAmount);
            data.setEquToHkd(equToHkd);
            data.setMaxHkdAmount(maxHkdAmount);
            data.setEquToUsd(equToUsd);
            data.setFee(fee);
            data.setAfterExchangeHkdBalance(afterExchangeHkdBalance);
            data.setAfterExchangeUsdBalance(afterExchangeUsdBalance);
            data.setEquDhje(equDhje);
            // what = 1 tells the handler that obj holds the filled CurrencyExchangeInfoModel.
            Message message = new Message();
            message.what = 1;
            message.obj = data;
            handler.sendMessage(message);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    public void requestExchange(String exchangeAmount, String dhlx) {
        if (PatchProxy.proxy(new Object[]{exchangeAmount, dhlx}, this, changeQuickRedirect, false, 93916, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // If the queue is full, getInstanceId throws, the exception is logged and the request is
        // still sent with queueId left at -1.
        int queueId = -1;
        try {
            queueId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
        // Sent in the background; the reply is delivered to receive of the client registered under
        // queueId.
        TradeProxy.sendRequestInBackground(3723, 22044, queueId, buildRequest(exchangeAmount, dhlx), true, false);
    }

    @Override
    public void request() {

    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 93915, new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
            return;
        }
        // Only text replies are parsed; any other struct type is ignored.
        if (stuffBaseStruct instanceof StuffTextStruct) {
            StuffTextStruct stuffTextStruct = (StuffTextStruct) stuffBaseStruct;
            String content = stuffTextStruct.getContent();
            parseResponse(content);
        }
    }
}
