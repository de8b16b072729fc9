/*
 * Sends a one-row quote query for a single stock, built from its mRealStockCode and mMarket,
 * through TradeProxy under this client's QueueManagement instance id. Table replies that come back
 * through receive are handed to the listener stored by requestHQData. release unregisters the
 * client and drops the listener, after which any reply still delivered is ignored.
 */
package com.evtanix.ifind.weituo.ykfx.yingqingcang.hqdata;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.ykfx.YKStockInfo;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

public class HQDataRequestClient implements NetWorkClinet {

    /**
     * Query body filled by requestHQData: stock code, then market, separated by "\n\r", with
     * rowcount fixed at 1.
     */
    private static final String STOCK_QUERY_FORMAT = "stocklist=%s\n\rmarketlist=%s\n\rrowcount=1";

    /**
     * Set by requestHQData and cleared by release; while it is null, incoming tables are dropped.
     */
    private OnHQDataReceiveListener listener;

    private YKStockInfo stockInfo;

    public HQDataRequestClient(YKStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    @Override
    public void receive(StuffBaseStruct mStuff) {
        // Only table replies are forwarded; any other struct type is ignored.
        if (mStuff instanceof StuffTableStruct) {
            dispatchTableData(mStuff);
        }
    }

    private void dispatchTableData(StuffBaseStruct mStuff) {
        StuffTableStruct struct = (StuffTableStruct) mStuff;
        if (listener != null) {
            listener.onDataReceive(struct);
        }
    }

    @Override
    public void request() {

    }

    public void release() {
        Log.i("cleared_stocks", "HQDataRequestClient onRemove");
        QueueManagement.removeClient(this);
        // With the listener cleared, a reply that still reaches receive is silently discarded.
        listener = null;
    }

    public void requestHQData(OnHQDataReceiveListener listener){
        // Returns before storing the listener when stockInfo or its mStockCode is null, even
        // though the query itself uses mRealStockCode and mMarket.
        if (stockInfo == null || stockInfo.mStockCode==null){
            return;
        }
        this.listener = listener;
        String hqStockCode = stockInfo.mRealStockCode;
        String hqMarketCode = stockInfo.mMarket;
        String s = String.format(STOCK_QUERY_FORMAT,
                hqStockCode, hqMarketCode);
        int stuffValue = 1307;
        int packID = 2250;
        try {
            // Replies are routed by the instance id QueueManagement assigns to this client; a
            // QueueFullException is only logged, so the listener stays set but no callback
            // follows.
            TradeProxy.sendRequestInBackground(packID, stuffValue,
                    QueueManagement.getInstanceId(this), s, true, false);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
    }

    public interface OnHQDataReceiveListener{
        void onDataReceive(StuffTableStruct struct);
    }
}
