/*
 * Sends a single 700009 request that confirms a triggered condition order for the latest trading
 * account, and tells the order's refresh listener when the matching reply arrives. Call
 * setOrderModel before request(), because the request fields come from that model. request() picks
 * the account, builds the JSON body, picks the new or legacy request builder and sends it tagged
 * with this client's queue instance id. receive() unregisters the client at once and posts type-4
 * resource replies to GlobalHandler. There they are decoded, and orderModel is cleared after any
 * reply that gets past the empty-text check.
 */
package com.evtanix.ifind.weituo.conditionorder;

import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderShowModel;
import com.evtanix.ifind.weituo.conditionorder.myorder.interfaces.NotifyTJDRefreshListener;
import com.evtanix.ifind.weituo.conditionorder.utils.NewOrderUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ConditionOrderPushNetWork implements NetWorkClinet {

    private static final String KEY_FUNCID = "funcid";
    private static final String KEY_BROKERID = "brokerid";
    private static final String KEY_CLIENTID = "clientid";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_CONDITIONNO = "conditionno";
    private static final String KEY_ENTRUSTCONFIRM = "entrustconfirm";
    private static final String KEY_CREATETIME = "createtime";
    private static final String KEY_ENTRUSTAMOUNT = "entrustamont";
    private static final String KEY_ENTRUSTPRICE = "entrustprice";
    private static final String KEY_ENTRUSTNO = "entrustno";
    private static final String KEY_EXTEND2 = "extend2";

    /**
     * Holds the request fields and the refresh listener. It is null until setOrderModel and is set
     * back to null by parseResponse, so each model serves one reply.
     */
    private ConditionOrderShowModel orderModel;

    public void setOrderModel(ConditionOrderShowModel orderModel) {
        this.orderModel = orderModel;
    }

    /**
     * Uses the server time when available, else local time, and keeps only the time of day as
     * HHmmss. Example: 14:05:09 becomes "140509".
     */
    private String formatCurrentTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90667, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        long l = WeituoDateTimeManager.getInstance().getServiceOrLocalTime(true);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmss", Locale.getDefault());
        return simpleDateFormat.format(new Date(l));
    }

    /**
     * Returns "" without a model and null if a JSON put throws; request() treats both as empty and
     * sends nothing. entrustconfirm is always 1, and both flags are passed on to
     * NewOrderUtil.buildRequestParam to wrap the body.
     */
    private String buildRequestContent(boolean isSupportNewWT, boolean supportQuickCounting) {
        Object[] objects = {new Byte((byte) (isSupportNewWT ? 1 : 0)), new Byte((byte) (supportQuickCounting ? 1 : 0))};
        PatchProxyResult proxyResult = PatchProxy.proxy(objects, this, changeQuickRedirect, false, 90666, new Class[]{boolean.class, boolean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (orderModel == null) {
            return "";
        }
        String content = null;
        JSONObject request = new JSONObject();
        try {
            request.put(KEY_FUNCID, "700009");
            request.put(KEY_BROKERID, orderModel.getQSNumber());
            request.put(KEY_CLIENTID, orderModel.getStockAccount());
            request.put(KEY_CONDITIONNO, orderModel.getConditionNo());
            request.put(KEY_ENTRUSTCONFIRM, 1);
            String createTime = formatCurrentTime();
            request.put(KEY_CREATETIME, createTime);
            request.put(KEY_ENTRUSTAMOUNT, orderModel.getEntrustAmount());
            request.put(KEY_ENTRUSTPRICE, orderModel.getEntrustPrice());
            request.put(KEY_ENTRUSTNO, orderModel.getEntrustNo());
            request.put(KEY_EXTEND2, orderModel.getExtend2());
            content = NewOrderUtil.buildRequestParam(request, isSupportNewWT, supportQuickCounting);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Parsing happens on GlobalHandler instead of the thread that delivered the reply.
     */
    private void onResourceReceived(final StuffResourceStruct resStruct) {
        if (PatchProxy.proxy(new Object[]{resStruct}, this, changeQuickRedirect, false, 90668, new Class[]{StuffResourceStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90673, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                parseResponse(resStruct);
            }
        });
    }

    /**
     * The buffer is decoded as GBK and trimmed. Blank text returns early and leaves orderModel
     * set. The listener fires only when result.funcid is "700009". Any other parsed reply, or a
     * decode or JSON error, still reaches the reset at the end.
     */
    private void parseResponse(StuffResourceStruct resStruct) {
        if (PatchProxy.proxy(new Object[]{resStruct}, this, changeQuickRedirect, false, 90669, new Class[]{StuffResourceStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String datas = new String(resStruct.getBuffer(), "GBK").trim();
            if (TextUtils.isEmpty(datas)) {
                return;
            }
            JSONObject response = new JSONObject(datas);
            if (response.has("result")) {
                JSONObject result = response.getJSONObject("result");
                if (result.has(KEY_FUNCID) && "700009".equals(result.optString(KEY_FUNCID, ""))) {
                    NotifyTJDRefreshListener refreshListener = orderModel.getTriggeredListRefreshListener();
                    if (refreshListener != null) {
                        refreshListener.onTjdRefresh();
                    }
                }
            }
        } catch (JSONException | UnsupportedEncodingException e) {
            Log.printStackTrace(e);
        }
        // Clearing here means a second request() needs setOrderModel called again. Without it,
        // buildRequestContent returns "" and nothing is sent.
        orderModel = null;
    }

    private void unregisterFromQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
    }

    /**
     * The client is removed from the queue before any check, so only the first struct is handled.
     * A non-resource struct, a null buffer or a type other than 4 is dropped without parsing, and
     * orderModel stays as it was.
     */
    @Override
    public void receive(StuffBaseStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 90671, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        unregisterFromQueue();
        if (struct instanceof StuffResourceStruct) {
            StuffResourceStruct resStruct = (StuffResourceStruct) struct;
            if (resStruct.getBuffer() == null) {
                return;
            }
            if (resStruct.getType() == 4) {
                onResourceReceived(resStruct);
            }
        }
    }

    /**
     * The latest account for 119 drives everything; without one, nothing is sent.
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int hexinFunId = 119;
        BaseAccount account = WeituoAccountUtils.getLatestAccount(hexinFunId);

        if (!WeiTuoUtil.allNotNull(account)) {
            return;
        }
        boolean isSupportNewWT = WTModuleManager.getInstance().isYybAllowedWithModule(account.getWeituoYYBInfo());
        boolean supportQuickCounting = account.isSupportQuickCounter();
        String requestContent = buildRequestContent(isSupportNewWT, supportQuickCounting);

        if (TextUtils.isEmpty(requestContent)) {
            return;
        }
        TradeRequestBuilder builder = null;
        // Only a new-WT account without the quick counter uses the default builder with frame 4234
        // and page 1101. Example: new-WT true with quick counter true goes to the legacy builder
        // with frame 2617 and page 1842, as does any account without new-WT.
        if (isSupportNewWT && !supportQuickCounting) {
            builder = TradeRequestBuilder.createDefault()
                    .setFrameId(4234)
                    .setPageId(1101);
        } else {
            builder = TradeRequestBuilder.createLegacy(true)
                    .setFrameId(2617)
                    .setPageId(1842);
        }

        // The queue instance id ties the reply back to this object's receive(), and the request
        // runs in the background.
        builder.setInstanceId(QueueManagement.getInstanceId(this))
                .setRequestInBackground(true)
                .setRequestText(requestContent)
                .send();
    }
}
