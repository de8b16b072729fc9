/*
 * Sends one market-data table request and hands the reply to a listener on the main thread. A
 * caller first copies fields from an HQData1264RequestModel with applyRequestModel and sets a
 * listener, then calls request. request takes a queue id for this client, builds a line-based
 * request string, and both enqueues it and sends it at once under the frame id and the fixed code
 * 1675. Replies arrive through receive, and only StuffTableStruct replies are posted to the main
 * thread and passed to onDataReceived. cancelRequest drops the pending request under the stored
 * queue id and unregisters the client.
 */
package com.evtanix.android.component.hangqing.tab_wap.commonrule;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HQData1264NetWorkClient implements NetWorkClinet {

    /**
     * Passed to every PatchProxy.proxy call below; when a call reports isSupported, its result
     * replaces the rest of that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Queue id from the last request, kept so cancelRequest can remove that same request; it is -1
     * when the queue was full.
     */
    private int queueId;
    private int frameId;

    /**
     * Request parameters copied in by applyRequestModel and read only when buildRequestStr runs,
     * so a change made after request takes effect on the next request.
     */
    @Nullable
    private String stockList;
    @Nullable
    private String marketList;
    private int rowCount;
    @Nullable
    private String columnOrder;
    private int sortId;
    private int sortOrder;

    /**
     * May be null, in which case notifyListener drops the reply.
     */
    @Nullable
    private HQData1264CallBackListener callBackListener;

    public HQData1264NetWorkClient(int frameId) {
        this.frameId = frameId;
    }

    /**
     * Builds key=value lines that each end in CRLF, with startrow, newrealtime, selfstockcustom
     * and update fixed. The sortOrder line is added only when sortOrder is not -1. With the
     * model's default of -1 the string ends at the sortid line; with sortOrder 1 it ends with
     * sortOrder=1 and a CRLF.
     */
    private String buildRequestStr() {
        String requestStr;
        PatchProxyResult proxyResult1 =
                PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24469,
                        new Class[]{}, String.class);
        if (proxyResult1.isSupported) {
            return (String) proxyResult1.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("columnorder=").append(columnOrder);
        builder.append("\r\n");
        builder.append("stocklist=").append(stockList);
        builder.append("\r\n");
        builder.append("marketlist=").append(marketList);
        builder.append("\r\n");
        builder.append("startrow=").append("0");
        builder.append("\r\n");
        builder.append("rowcount=").append(rowCount);
        builder.append("\r\n");
        builder.append("newrealtime=").append("0");
        builder.append("\r\n");
        builder.append("selfstockcustom=").append("1");
        builder.append("\r\n");
        builder.append("update=").append("0");
        builder.append("\r\n");
        builder.append("sortid=").append(sortId);
        builder.append("\r\n");
        requestStr = builder.toString();
        if (sortOrder != -1) {
            builder.append("sortOrder=").append(sortOrder);
            builder.append("\r\n");
            requestStr = builder.toString();
        }
        return requestStr;
    }

    private void notifyListener(StuffTableStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 24470,
                new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the field once into a local, so the null check and the call use the same listener
        // even if setCallBackListener runs between them.
        HQData1264CallBackListener listener = callBackListener;
        if (listener != null) {
            listener.onDataReceived(struct);
        }
    }

    public void cancelRequest() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24467,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the id stored by the last request, then unregisters this client from
        // QueueManagement as well.
        RequestEmitter.getDefaultRequestManager().removeRequestById(queueId);
        QueueManagement.removeClient(this);
    }

    public void applyRequestModel(@NonNull HQData1264RequestModel requestModel) {
        if (PatchProxy.proxy(new Object[]{requestModel}, this, changeQuickRedirect, false, 24468,
                new Class[]{HQData1264RequestModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Values are copied rather than the model kept, so later edits to the model need another
        // applyRequestModel call.
        stockList = requestModel.getStockList();
        marketList = requestModel.getMarketList();
        rowCount = requestModel.getRowCount();
        columnOrder = requestModel.getColumnOrder();
        sortId = requestModel.getSortId();
        sortOrder = requestModel.getSortOrder();
    }

    public void setCallBackListener(@Nullable HQData1264CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 24465,
                new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }

        // Other struct types are dropped. Delivery is posted to the main thread, so the listener
        // is read and called there, after any setter call made before the post runs.
        if (stuffBaseStruct instanceof StuffTableStruct) {
            GlobalHandler.postToMain(() -> notifyListener((StuffTableStruct) stuffBaseStruct));
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24466,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // On QueueFullException the stack trace is logged and qId stays -1, and that value is both
        // stored and used for both sends below.
        int qId = -1;
        try {
            qId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
        queueId = qId;
        // The same string goes to the request manager's queue and to a realtime builder that sends
        // it immediately.
        String requestStr = buildRequestStr();
        RequestEmitter.getDefaultRequestManager().enqueueRequest(frameId, 1675,
                qId, requestStr);
        RequestEmitter.createRealtimeBuilder().setTarget(frameId, 1675, qId, requestStr).sendNow();
    }

    public interface HQData1264CallBackListener {


        /**
         * Marked nullable, although receive only passes instances it has already type-checked.
         */
        void onDataReceived(@Nullable StuffTableStruct table);

    }

}
