/*
 * Requests the four order-book columns listed in fieldIds for one stock with request type 4055 and
 * hands them to a FixedMMListener. Callers set the frame id, stock and listener, then call
 * sendRequest. Replies reach receive, which copies the columns out of a table reply and posts
 * notifyListener through GlobalHandler. cancelRequest uses the stored requestId to drop the queued
 * request, then removes this client from QueueManagement. Each method first calls PatchProxy.proxy
 * and returns early when that result is supported.
 */
package com.evtanix.android.biz_hangqing.subbiz.kcb;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 盘后固定价格买卖盘
 */
public class FixedBuyAndSellClient implements NetWorkClinet {

    /**
     * Shared PatchProxy hook for every instance; when PatchProxy reports a call supported, the
     * method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * new int[]{30, 31, 24, 25}
     * name        id
     * 委托价格卖（ask1）	30
     * 委托数量卖（bsize1）	31
     * 委托价格买（bid1）	24
     * 委托数量买（bsize1）	25
     */
    private static final int[] fieldIds = {30, 31, 24, 25};

    private FixedMMListener listener;
    private EQBasicStockInfo stockInfo;
    /**
     * Stays -1 until setFrameId is called; sendRequest passes it on as is.
     */
    private int frameId = -1;
    /**
     * Set by sendRequest; if cancelRequest runs before that, it removes by -1.
     */
    private int requestId = -1;

    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestId = QueueManagement.getInstanceId(this);
        // The same frame, type, id and parameter string are queued with the temporary request
        // manager and also sent at once; cancelRequest removes the queued entry by id.
        RequestEmitter.getHqTempRequestManager().enqueueRequest(frameId, 4055, requestId, buildStockParam(stockInfo));
        RequestEmitter.createRealtimeBuilder()
                .setTarget(frameId, 4055, requestId, buildStockParam(stockInfo))
                .sendNow();
    }

    public void cancelRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RequestEmitter.getHqTempRequestManager().removeRequestById(requestId);
        QueueManagement.removeClient(this);
    }

    @Override
    public void request() {
    }

    private String buildStockParam(EQBasicStockInfo stockInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 4986, new Class[]{EQBasicStockInfo.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null stock gives an empty parameter; otherwise each pair is preceded by CR LF, so code
        // 600000 and market 17 give "\r\nstockcode=600000\r\nmarketcode=17".
        if (stockInfo == null) {
            return "";
        }
        String result = "\r\nstockcode=" + stockInfo.mStockCode + "\r\nmarketcode=" + stockInfo.mMarket;
        return result;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 4985, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct struct = (StuffTableStruct) stuffBaseStruct;
            String[][] datas = new String[fieldIds.length][];
            for (int i = 0, size = fieldIds.length; i < size; i++) {
                datas[i] = struct.getData(fieldIds[i]);
            }
            // Columns are copied on the receiving thread, but the listener field is read only when
            // the posted task runs, so a listener set in between still gets the data.
            GlobalHandler.post(() -> notifyListener(datas));
        }
    }

    private void notifyListener(String[][] datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 4988, new Class[]{String[][].class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onDataArrived(datas);
        }
    }

    public void setListener(FixedMMListener listener) {
        this.listener = listener;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public interface FixedMMListener {

        void onDataArrived(String[][] datas);
    }

}
