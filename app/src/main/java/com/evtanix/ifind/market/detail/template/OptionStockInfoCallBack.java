/*
 * Single-method callback that hands an EQBasicStockInfo to its implementer.
 */
package com.evtanix.ifind.market.detail.template;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface OptionStockInfoCallBack {
    void stockInfoCallBack(EQBasicStockInfo stockInfo);
}
