/*
 * Fetches and follows the trading status of one stock and hands each status to a Handler. setStock
 * must be called before sendRequest or startSubscription; otherwise the request carries empty
 * parameters. startSubscription sends a one-off request and then registers a real-time push with
 * the same frame, request id and instance. stopSubscription removes the pending request and takes
 * this client out of the queue. Replies arrive in receive, which stores the status in HKBidUtil
 * and posts it to the handler as message 13.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_quote.charts.curve.HKBidUtil;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StockTradeStatusClient implements NetWorkClinet, UnitiveFrameidChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int requestId = 1267;

    public StockTradeStatusClient(Handler handler, IContextStore contextStore) {
        this.handler = handler;
        this.contextStore = contextStore;
    }

    private String stockCode;
    private String marketCode;
    private Handler handler;
    private IContextStore contextStore;
    /**
     * -1 means no frame id has come through updateCurFrameid yet, so getFrameId derives one from
     * the context store instead.
     */
    private int frameId = -1;

    private int getFrameId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11366, new Class[]{}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        return frameId != -1 ? frameId : UIFrameUtils.getControllerIdFromContext(contextStore.getContext());
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 11367, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct data = (StuffTableStruct) stuffBaseStruct;
            String[] status = data.getData(34834);
            // Only a table reply with exactly one value in this column counts as a status. Any
            // other reply, including a non-table one, clears the status by dispatching an empty
            // string.
            if (status != null && status.length == 1) {
                // A non-real-time reply is always dispatched. A real-time reply that matches the
                // status already in HKBidUtil is dropped, so repeated pushes of the same status
                // send no message.
                if (!stuffBaseStruct.isRealData() || !TextUtils.equals(status[0], HKBidUtil.getStatus())) {
                    dispatchStatus(status[0]);
                }
                return;
            }
        }
        dispatchStatus("");
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11368, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        sendRequest();
    }

    public void sendRequest() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11369, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        RequestEmitter.getDefaultRequestManager().enqueueRequest(getFrameId(), requestId, QueueManagement.getInstanceId(this), buildParams());
    }

    public void startSubscription() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11370, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        sendRequest();
        // The one-off request above gives the first answer; the realtime builder then sets up
        // pushes with the same target and parameters.
        RequestEmitter.createRealtimeBuilder().setTarget(getFrameId(), requestId, QueueManagement.getInstanceId(this), buildParams()).setRealtime(true).sendNow();
    }

    private String buildParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11371, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: code "600000" and market "17" give "stockcode=600000\r\nmarketcode=17". If
        // either is empty the result is "", and the request is still enqueued with it.
        if (TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(marketCode)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("stockcode=");
        builder.append(stockCode);
        builder.append("\r\n");
        builder.append("marketcode=");
        builder.append(marketCode);
        return builder.toString();
    }

    /**
     * Only stores the values. Parameters are rebuilt on every sendRequest and startSubscription
     * call, so the new stock is used from the next call on.
     */
    public void setStock(String code, String marketCode) {
        this.stockCode = code;
        this.marketCode = marketCode;
    }

    public void stopSubscription() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11372, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Both removals are keyed by this object, through its QueueManagement instance id and the
        // client itself.
        RequestEmitter.getDefaultRequestManager().removeRequestById(QueueManagement.getInstanceId(this));
        QueueManagement.removeClient(this);
    }

    private void dispatchStatus(String status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 11373, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The status is stored before any message is sent, so receive compares later pushes
        // against it even when handler is null.
        HKBidUtil.setStatus(status);
        if (handler != null) {
            // Any not-yet-handled message 13 on this handler is removed first, so only the newest
            // status stays queued.
            handler.removeMessages(13);
            Message message = Message.obtain();
            message.what = 13;
            message.obj = status;
            handler.sendMessage(message);
        }
    }

    @Override
    public void updateCurFrameid(int curUnitiveFrameid) {
        this.frameId = curUnitiveFrameid;
    }
}
