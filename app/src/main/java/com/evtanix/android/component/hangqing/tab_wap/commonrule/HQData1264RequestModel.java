/*
 * Holds the parameters for one HQData1264NetWorkClient request; the client copies them out through
 * applyRequestModel before building its request string.
 */
package com.evtanix.android.component.hangqing.tab_wap.commonrule;

import com.meituan.robust.ChangeQuickRedirect;

public class HQData1264RequestModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    String stockList;

    String marketList;
    int rowCount;

    /**
     * Default column order, used unless setColumnOrder replaces it.
     */
    String columnOrder = "34818|4|55|";
    /**
     * Both default to -1, and a sortOrder of -1 makes the client leave the sortOrder line out of
     * its request string.
     */
    int sortId = -1;
    int sortOrder = -1;


    public String getColumnOrder() {
        return columnOrder;
    }

    public String getMarketList() {
        return marketList;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getSortId() {
        return sortId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getStockList() {
        return stockList;
    }

    public void setColumnOrder(String columnOrder) {
        this.columnOrder = columnOrder;
    }

    public void setMarketList(String marketList) {
        this.marketList = marketList;
    }

    /**
     * The given count is stored as rowCount, which the client writes as the rowcount line.
     */
    public void setRowCount(int requestCount) {
        this.rowCount = requestCount;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStockList(String stockList) {
        this.stockList = stockList;
    }

}
