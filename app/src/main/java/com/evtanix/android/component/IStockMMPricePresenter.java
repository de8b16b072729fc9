/*
 * Contract for a presenter of multi-level buy and sell prices. It takes refresh and order-status
 * notifications, manages a single select-change listener, and reports whether its data is valid
 * and an average cost price.
 */
package com.evtanix.android.component;

public interface IStockMMPricePresenter {
    // 获取刷新后新股多路价格
    public void notifyGetNewStockPrice(int paperType);

    public void notifyFlashOrderStatus(boolean isSuccess);

    // 设置委买委卖数据更新监听器
    public void addStockWDMMSelectChangeListner(StockMMPriceSelectChangeListener listener);

    // 停止刷新数据
    public void removeStockWDMMSelectChangeListner();

    // 标志多路是否有效
    public boolean isValid();

    // 获得平均成本价格
    public float getAverageH();
}
