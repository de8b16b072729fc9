package com.evtanix.ifind.market.detail.curve.kcb;

/**
 * 数据处理
 *
 */

public interface IDataPresenter<Param, Data> {

    /**
     * 处理业务数据
     * @param data
     */
    void onDataReceived(Data data);

    /**
     * 设置数据对应的标的
     * @param stockInfo
     */
    void setStockInfo(Param stockInfo);

    /**
     * 当控件被销毁时调用
     */
    void onDestroy();
}
