/*
 * Fetches one curve series per instance through the market request queue and hands it to a
 * listener as a list of floats. request() sends the same parameters twice, once buffered and once
 * direct, using this client's queue id. Replies arrive in receive(), which merges each
 * StuffCurveStruct into the struct merged last time, reads one data column, scales it and reports
 * it together with this client's index. The merged struct is kept between replies, so each reply
 * builds on the one before.
 */
package com.evtanix.ifind.market.first.item.fundsline;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class AFundsDataClient implements NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled once in the constructor, with stock code then market code; the resulting text begins
     * with CRLF.
     */
    private static final String REQUEST_FORMAT = "\r\nstockcode=%s\r\nmarketcode=%s\r\ntech=DDE";
    private static final int CURVE_DATA_KEY = 33016;
    /**
     * Divisor applied to every raw curve value; a raw 250000000 is reported as 2.5f.
     */
    private static final int SCALE_FACTOR = 100000000;

    private String requestParams;
    /**
     * Frame id used by request(); it stays 2246 until setFrameId changes it, and a change only
     * affects later requests.
     */
    private int frameId = 2246;
    private int index;
    private OnAFundsUpdateListener listener;
    private StuffCurveStruct lastStruct;

    AFundsDataClient(int index, String stockCode, String marketId) {
        requestParams = String.format(REQUEST_FORMAT, stockCode, marketId);
        this.index = index;
    }

    public void setListener(OnAFundsUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void receive(StuffBaseStruct stuff) {
        // When a PatchProxy redirect handles the call, the body is skipped; request() has the same
        // guard.
        if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 80763, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replies that are not curve structs, or that come with no listener set, are dropped and
        // leave lastStruct unchanged.
        if (stuff instanceof StuffCurveStruct && listener != null) {
            List<Float> values = new ArrayList<>();
            // The result replaces lastStruct even when null, so after a null merge the next reply
            // is merged with nothing.
            StuffCurveStruct mergedStruct = MarketUtil.mergeCurveFile((StuffCurveStruct)stuff, lastStruct);
            lastStruct = mergedStruct;
            // A missing merge result or a missing column still notifies the listener, with an
            // empty list, so the manager can clear that line.
            if (mergedStruct == null) {
                listener.onFundsUpdate(index, values);
                return;
            }
            double[] datas = mergedStruct.getData(CURVE_DATA_KEY);
            if (datas == null) {
                listener.onFundsUpdate(index, values);
                return;
            }

            for (double data : datas) {
                values.add((float)(data / SCALE_FACTOR));
            }
            listener.onFundsUpdate(index, values);
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int queueId = QueueManagement.getInstanceId(this);
        MarketRequest.sendBufferedRequest(frameId, 1229, queueId, requestParams);
        MarketRequest.sendRequest(frameId, 1229, queueId, requestParams);
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public interface OnAFundsUpdateListener {
        void onFundsUpdate(int index, List<Float> newValues);
    }
}
