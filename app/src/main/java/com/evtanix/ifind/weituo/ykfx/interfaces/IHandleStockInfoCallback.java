/*
 * Receives statement stock info after its market and HK-connect type are filled.
 */
package com.evtanix.ifind.weituo.ykfx.interfaces;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

/**
 * 对账单中股票信息补全（市场、港股通类型）后的回调。
 */
public interface IHandleStockInfoCallback {

    void onHandleStockInfo(EQBasicStockInfo stockInfo);
}
