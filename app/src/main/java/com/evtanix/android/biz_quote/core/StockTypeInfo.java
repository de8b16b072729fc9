/*
 * Plain holder whose constructor sets a stock flag string, an EQBasicStockInfo and a list of
 * further flag strings together. All three stay public and mutable afterwards.
 */
package com.evtanix.android.biz_quote.core;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.List;

public class StockTypeInfo {
    public String stockFlag;

    public EQBasicStockInfo stockInfo;

    public List<String> expandStockFlags;

    public StockTypeInfo(String stockFlag, EQBasicStockInfo stockInfo, List<String> expandStockFlags) {
        this.stockFlag = stockFlag;
        this.stockInfo = stockInfo;
        this.expandStockFlags = expandStockFlags;
    }
}
