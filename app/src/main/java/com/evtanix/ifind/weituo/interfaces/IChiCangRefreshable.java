package com.evtanix.ifind.weituo.interfaces;

/**
 * 可刷新持仓数据的统一接口.
 */
public interface IChiCangRefreshable {
    /**
     * 刷新持仓数据.
     */
    void refreshChiCang();
}
