/*
 * Callback the holding-days manager fires after each stock-info reply arrives.
 */
package com.evtanix.ifind.weituo.ykstockinfo;

public interface IYKStockInfoDataChangeListener {

    /**
     * 异步更新数据好了
     */
    void onDataUpdate();
}
