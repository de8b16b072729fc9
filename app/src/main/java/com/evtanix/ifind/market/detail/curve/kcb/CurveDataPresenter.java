/*
 * Base for curve data presenters: stores the stock given through IDataPresenter and a listener,
 * and leaves onDataReceived and onDestroy to subclasses, which send results out through the
 * listener.
 */
package com.evtanix.ifind.market.detail.curve.kcb;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * 曲线数据处理
 *
 */

public abstract class CurveDataPresenter implements IDataPresenter<EQBasicStockInfo, StuffBaseStruct> {
    protected static final String TAG = "CurveCtrl";

    private IDataListener listener;
    private EQBasicStockInfo stockInfo;

    /**
     * Callback for results: onData for data of the listener's type, onTableData for table
     * structures.
     */
    public interface IDataListener<Data> {
        void onData(Data data);

        void onTableData(StuffTableStruct data);
    }

    public IDataListener getListener() {
        return listener;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    @Override
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void setListener(IDataListener listener) {
        this.listener = listener;
    }
}
