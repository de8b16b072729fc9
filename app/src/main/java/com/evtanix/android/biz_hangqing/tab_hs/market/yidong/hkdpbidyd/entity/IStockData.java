/*
 * Five string getters shared by the stock and plate beans so either can be handled the same way.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity;

public interface IStockData {

    String getMarketId();

    String getNewProfit();

    String getPrice();

    String getStockCode();

    String getStockName();
}
