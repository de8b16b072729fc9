/*
 * Holds one rolling list entry: its position plus a stock code and name, each read and written
 * through plain accessors.
 */
package com.evtanix.ifind.weituo.view;

import com.meituan.robust.ChangeQuickRedirect;

public class WeituoRollItemInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected int position;
    protected String stockCode = "";
    /**
     * The constructor always assigns these fields, so passing null stores null despite the
     * empty-string defaults.
     */
    protected String stockName = "";

    public WeituoRollItemInfo(int position2, String stockCode2, String stockName2) {
        this.position = position2;
        this.stockCode = stockCode2;
        this.stockName = stockName2;
    }

    public int getPosition() {
        return this.position;
    }

    public String getStockCode() {
        return this.stockCode;
    }

    public String getStockName() {
        return this.stockName;
    }

    public void setPosition(int position2) {
        this.position = position2;
    }

    public void setStockCode(String stockCode2) {
        this.stockCode = stockCode2;
    }

    public void setStockName(String stockName2) {
        this.stockName = stockName2;
    }
}
