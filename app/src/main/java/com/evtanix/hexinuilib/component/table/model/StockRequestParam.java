/*
 * Holds a stock id array and paging values. getStockId reads stockIds[startIndex + rowOffset], so
 * 20 + 3 reads index 23.
 */
package com.evtanix.hexinuilib.component.table.model;

import com.meituan.robust.ChangeQuickRedirect;

public class StockRequestParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int[] stockIds;
    public int pageIndex;
    public int pageSize;
    public int startIndex;
    public int rowOffset;

    public int getStockId() {
        return this.stockIds[this.startIndex + this.rowOffset];
    }
}
