/*
 * Model with two calls: setStockInfo, which its comment says also fetches quote data, and
 * finishHangqingInfo.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.interfaces;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface INewOrderPageModel {

    /**
     * 设置股票信息，获取 行情信息
     */
    void setStockInfo(EQBasicStockInfo stockInfo);

    void finishHangqingInfo();


}
