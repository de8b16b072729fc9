/*
 * Sends a currency exchange request that names the source and destination currencies and an
 * amount, and forwards the raw text reply to a caller-supplied Handler. setHandler has to be
 * called before requestExchange, because receive posts to the handler without a null check. After
 * any reply the client removes itself from QueueManagement, and each requestExchange call
 * registers it again through getInstanceId.
 */
package com.evtanix.ifind.weituo.hkustrade.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * des : 填写购买数量，请求币种兑换信息
 */
public class CurrencyExchangeRequestNetWorkClinet implements NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each line of the request body is a key=value pair; every prefix after the first carries the
     * leading CRLF that separates it from the previous value.
     */
    private static final String requestTypePrefix = "reqtype=196608\r\n";
    private static final String srcCurrencyPrefix = "src_currency=";
    private static final String destCurrencyPrefix = "\r\ndest_currency=";
    private static final String amountPrefix = "\r\namount=";

    //兑换方向为美元转港币
    private static final String usdToHkdType = "USDTOHKD";

    //港币
    private static final String hkdCurrency = "HKD";

    //美元
    private static final String usdCurrency = "USD";

    private Handler handler;

    /**
     * Only the exact string USDTOHKD selects USD to HKD; any other dhlx, including null, builds
     * HKD to USD. Example: requestCount "500" with "USDTOHKD" gives
     * "reqtype=196608\r\nsrc_currency=USD\r\ndest_currency=HKD\r\namount=500".
     */
    private String buildRequest(String requestCount, String dhlx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestCount, dhlx}, this, changeQuickRedirect, false, 93921, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder request = new StringBuilder();
        request.append(requestTypePrefix);
        request.append(srcCurrencyPrefix);
        if (TextUtils.equals(dhlx, usdToHkdType)) {
            request.append(usdCurrency);
            request.append(destCurrencyPrefix);
            request.append(hkdCurrency);
        }else{
            request.append(hkdCurrency);
            request.append(destCurrencyPrefix);
            request.append(usdCurrency);
        }
        request.append(amountPrefix);
        request.append(requestCount);
        return request.toString();
    }

    public void requestExchange(String requestCount, String dhlx) {
        if (PatchProxy.proxy(new Object[]{requestCount, dhlx}, this, changeQuickRedirect, false, 93920, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        int queueId = -1;
        try {
            queueId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
        // Unlike the info client, this goes through sendSimpleRequest; queueId stays -1 if the
        // queue was full.
        TradeProxy.sendSimpleRequest(3723, 22046, queueId, buildRequest(requestCount, dhlx));
    }

    @Override
    public void request() {

    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 93919, new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
            return;
        }
        if (stuffBaseStruct instanceof StuffTextStruct) {
            StuffTextStruct textStruct = (StuffTextStruct) stuffBaseStruct;
            Message message = new Message();
            // what = 3 carries the unparsed StuffTextStruct, so the handler has to read its
            // content itself.
            message.what = 3;
            message.obj = textStruct;
            handler.sendMessage(message);
        }
        // Runs for every struct, text or not, so a non-text reply ends the exchange without any
        // message to the handler.
        QueueManagement.removeClient(this);
    }
}
