/*
 * Passes fresh latest prices and a matching second column, in the same stock order.
 */
package com.evtanix.ifind.weituo.ykfx.interfaces;

/**
 * 明细组件拿到最新行情后的回调：最新价和随之更新的另一列数据，按股票顺序一一对应。
 */
public interface OnXianJiaUpdateListener {

    void notifyUpdateXianJia(String[] latestPrices, String[] zdfs);
}
