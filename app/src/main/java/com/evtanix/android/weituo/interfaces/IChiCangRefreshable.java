package com.evtanix.android.weituo.interfaces;

/**
 * 持仓刷新回调接口.
 */
public interface IChiCangRefreshable {

    /**
     * 刷新持仓数据.
     */
    void refreshChiCang();
}
