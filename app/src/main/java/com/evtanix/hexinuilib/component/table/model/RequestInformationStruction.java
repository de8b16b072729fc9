/*
 * Bundles the parameters of one data request: control, frame and page ids, a row window given by
 * startRow and rowCount, a sort id and order, a classify id, and the stock's code, name, market,
 * stockHexinCode and info object. The three constructors fill different subsets of these fields.
 * Setters can change any field afterwards, and any field not supplied keeps its default. The class
 * only stores values.
 */
package com.evtanix.hexinuilib.component.table.model;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 向后台传入的参数
 *
 */
public class RequestInformationStruction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null unless setCacheKey is called. No constructor sets this field or stockInfo.
     */
    private String cacheKey;
    /**
     * Id fields default to -1, startRow to 0 with rowCount 20, sortId to 10 and sortOrder to 0.
     * The stock strings default to empty strings.
     */
    private int classifyId = -1;
    private int ctrlId = -1;
    private int frameId = -1;
    private String marketId = "";
    private int requestPageId = -1;
    private int rowCount = 20;
    private int sortId = 10;
    private int sortOrder = 0;
    private int startRow = 0;
    private String stockCode = "";
    private EQBasicStockInfo stockInfo;
    private String stockName = "";
    private String stockHexinCode = "";

    /**
     * Sets the page, window, sort and classify values. The stock code, name and market keep their
     * empty defaults.
     */
    public RequestInformationStruction(int ctrlId, int frameId, int requestPageId, int rowCount, int startRow, int sortId, int sortOrder, int classifyId) {
        this.ctrlId = ctrlId;
        this.frameId = frameId;
        this.requestPageId = requestPageId;
        this.rowCount = rowCount;
        this.startRow = startRow;
        this.sortId = sortId;
        this.sortOrder = sortOrder;
        this.classifyId = classifyId;
    }

    public void setStockCode(String stockcode) {
        this.stockCode = stockcode;
    }

    public void setStockName(String stockname) {
        this.stockName = stockname;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public int getClassifyId() {
        return this.classifyId;
    }

    public int getCtrlId() {
        return this.ctrlId;
    }

    public int getFrameId() {
        return this.frameId;
    }

    public String getMarketId() {
        return this.marketId;
    }

    public int getRequestPageId() {
        return this.requestPageId;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public int getSortId() {
        return this.sortId;
    }

    public int getStartRow() {
        return this.startRow;
    }

    public String getStockHexinCode() {
        return this.stockHexinCode;
    }

    public EQBasicStockInfo getStockInfo() {
        return this.stockInfo;
    }

    public String getStockCode() {
        return this.stockCode;
    }

    public String getStockName() {
        return this.stockName;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setClassifyId(int classfyId) {
        this.classifyId = classfyId;
    }

    public void setCtrlId(int ctrlId) {
        this.ctrlId = ctrlId;
    }

    public void setFrameId(int frmaeId) {
        this.frameId = frmaeId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setRequestPageId(int requestPageId) {
        this.requestPageId = requestPageId;
    }

    public void setRowCount(int rowcount) {
        this.rowCount = rowcount;
    }

    public void setSortOrder(int sortorder) {
        this.sortOrder = sortorder;
    }

    public void setSortId(int sortid) {
        this.sortId = sortid;
    }

    public void setStartRow(int startrow) {
        this.startRow = startrow;
    }

    public void setStockHexinCode(String stockHexinCode) {
        this.stockHexinCode = stockHexinCode;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    /**
     * Sets the stock name, code and market along with the page, window and sort values, while
     * classifyId stays -1. Null strings passed here replace the empty defaults.
     */
    public RequestInformationStruction(int ctrlId, int frmaeId, int requestPageId, int rowCount, int startRow, String stockName, String stockCode, String marketId, int sortId, int sortOrder) {
        this.ctrlId = ctrlId;
        this.frameId = frmaeId;
        this.requestPageId = requestPageId;
        this.rowCount = rowCount;
        this.startRow = startRow;
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.marketId = marketId;
        this.sortId = sortId;
        this.sortOrder = sortOrder;
    }

    /**
     * Leaves every field at its default, for example rowCount 20 and sortId 10.
     */
    public RequestInformationStruction() {
    }
}
