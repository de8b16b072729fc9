/*
 * Callback through which a caller receives a loaded list of EQBasicStockInfo entries.
 */
package com.evtanix.ifind.weituo.component.search;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.List;

public interface OnStockMarketGetListener {
    void onStocksLoaded(List<EQBasicStockInfo> list);
}
