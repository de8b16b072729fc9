/*
 * Data holder for one cleared-stock row. QingCangStocksDataManager.parseClearedStocks fills it
 * field by field from a "table_data" entry, and the manager's sorting, search and duplicate
 * removal read it back.
 */
package com.evtanix.ifind.weituo.ykfx.yingqingcang;

import com.meituan.robust.ChangeQuickRedirect;

public class QingCangStocksEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raw "flag" value from the row, 0 when the key is absent.
     */
    private int flag;
    private int holdDays;
    private String openDate;
    /**
     * Compared as a plain string by getTopClearedStocks to put the newest rows first.
     */
    private String clearDate;
    private String stockCode;
    private String stockName;
    /**
     * Taken from "sxyk", or 0 when that value is missing or not numeric.
     */
    private double profitLoss;
    /**
     * After parseClearedStocks it always ends with "%": an empty value is set to "0.00%", and a
     * bare fraction is scaled by 100.
     */
    private String profitRate;

    public int getFlag() {
        return this.flag;
    }

    public int getHoldDays() {
        return this.holdDays;
    }

    public String getOpenDate() {
        return this.openDate;
    }

    public String getClearDate() {
        return this.clearDate;
    }

    public String getStockCode() {
        return this.stockCode;
    }

    public String getStockName() {
        return this.stockName;
    }

    public double getProfitLoss() {
        return this.profitLoss;
    }

    public String getProfitRate() {
        return this.profitRate;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setHoldDays(int holdDays) {
        this.holdDays = holdDays;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public void setClearDate(String qingcangDate) {
        this.clearDate = qingcangDate;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setProfitLoss(double profitLoss) {
        this.profitLoss = profitLoss;
    }

    public void setProfitRate(String profitRate) {
        this.profitRate = profitRate;
    }
}
