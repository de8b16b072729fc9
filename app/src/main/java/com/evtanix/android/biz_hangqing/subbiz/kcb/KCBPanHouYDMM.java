/*
 * Two-row variant of StockYDMM that requests quote data for the stock given to setStockInfo. From
 * each table reply it pulls four columns and their colours, posts the values to a listener shared
 * by all instances and converts them into rows for the base view before the base class handles the
 * reply. onForeground clears old data when pageState is 2, marks the page as shown, reapplies the
 * theme and sends a fresh request.
 */
package com.evtanix.android.biz_hangqing.subbiz.kcb;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.component.weituo.StockYDMM;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;

/**
 * 科创板盘后买一卖一
 */

public class KCBPanHouYDMM extends StockYDMM {

    /**
     * Swapped in for the base labels by both constructors, so the view shows two labelled rows.
     */
    protected static String[] labels2 = {"卖一", "买一"};

    /**
     * Static, so one listener serves every instance and setydmmListener on any instance replaces
     * it for all of them.
     */
    private static YDMMListener listener;

    /**
     * 页面状态：1 在前台；为 2 时回到前台先清空旧数据
     */
    private int pageState;

    /**
     * 已发出过请求
     */
    private boolean hasRequested;

    public KCBPanHouYDMM(Context context) {
        super(context);
        labels = labels2;
    }

    public KCBPanHouYDMM(Context context, AttributeSet attrs) {
        super(context, attrs);
        labels = labels2;
    }

    /**
     * This order sets the order of datas and colors in receive: indexes 0 and 1 hold the first
     * pair, 2 and 3 the second, and listeners read them by those indexes.
     */
    private static final int[] columnIds = {
            30, 31, // 卖一价、买一价
            24, 25, // 卖一量、买一量
    };

    @Override
    public int getVerticalPageTextSize() {
        // Returns the resource id of the dp_11 dimension, not a pixel size.
        return com.fennevex.R.dimen.dp_11;
    }

    @Override
    public void receive(StuffBaseStruct stuff) {
        // Other reply types skip the extraction but still reach super.receive.
        if (stuff instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) stuff;
            int count = columnIds.length;
            String[][] datas = new String[count][];
            int[][] colors = new int[count][];
            for (int i = 0; i < count; i++) {
                int columnId = columnIds[i];
                String[] data = table.getData(columnId);
                datas[i] = data;
                int[] dataColor = table.getDataColor(columnId);
                colors[i] = dataColor;
            }

            //下发给弹窗
            GlobalHandler.post(() -> {
                // Runs later on GlobalHandler and reads the static listener at that moment; it
                // receives the same arrays handed to changeArraysToList below.
                if(listener != null) {
                    listener.onDataReceived(datas);
                }
            });
            changeArraysToList(datas, colors, count);
        }

        super.receive(stuff);
    }

    @Override
    public void onForeground() {
        super.onForeground();

        // A page left in state 2 drops its old rows before the new request goes out.
        if (pageState == 2) {
            clearData();
        }

        pageState = 1;

        setTheme();
        request();
    }

    @Override
    public void request() {
        hasRequested = true;

        // The same transaction id is used for both sends below.
        int transno = QueueManagement.getInstanceId(this);
        // The request is registered with the temp request manager and also sent at once through
        // the realtime builder, both times with the same frame id, the id 4055, the transaction id
        // and the parameters.
        RequestEmitter.getHqTempRequestManager().enqueueRequest(getFrameId(),
                4055, transno, buildRequestParams(mStockInfo));

        RequestEmitter.createRealtimeBuilder().setTarget(getFrameId(), 4055, transno, buildRequestParams(mStockInfo)).sendNow();
    }

    private String buildRequestParams(EQBasicStockInfo stockInfo) {
        if(null == stockInfo) {
            // With no stock set, the parameters are empty but the request is still sent.
            return "";
        }
        // Every key=value pair is preceded by CRLF: stock code X in market Y gives
        // "\r\nstockcode=X\r\nmarketcode=Y".
        String paramStr = "\r\nstockcode=" + stockInfo.mStockCode + "\r\n"
                + "marketcode=" + stockInfo.mMarket;
        return paramStr;
    }

    /**
     * stockInfo对象
     */
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        // Only stores the stock; it is used by the next request().
        mStockInfo = stockInfo;
    }

    public interface YDMMListener{
        public void onDataReceived(String[][] datas);
    }

    /**
     * 用于监听买一卖一数据
     */
    public void setydmmListener(YDMMListener ydmmListener) {
        listener = ydmmListener;
    }

    @Override
    public void removeRequest() {
        // Delegates to the base class clear.
        clear();
    }

    @Override
    public void onRemove() {
        // clear is skipped when isAlreadyPreStop reports true, and the flag is reset either way so
        // the next removal is judged afresh.
        if (!isAlreadyPreStop()) {
            clear();
        }
        setAlreadyPreStop(false);
    }
}
