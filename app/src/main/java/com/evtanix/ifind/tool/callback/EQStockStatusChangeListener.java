/*
 * Callback for a component tied to one stock code, notified when that stock's watchlist status
 * changes or refreshes.
 */
package com.evtanix.ifind.tool.callback;

public interface EQStockStatusChangeListener {

    /**
     * 自选股添加/删除
     */
    void onStockStatusChanged();

    /**
     * 自选股状态更新
     */
    void onStockStatusRefresh();

    /**
     * 元数据对应的code
     *
     * @return code
     */
    String getStockCode();
}
