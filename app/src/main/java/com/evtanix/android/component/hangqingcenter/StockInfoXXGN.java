/*
 * Holds one stock's name, code and count, set once by the constructor and read through getters; no
 * method changes them afterwards.
 */
package com.evtanix.android.component.hangqingcenter;

import com.meituan.robust.ChangeQuickRedirect;

public class StockInfoXXGN {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String stockName;//股票名字
    private String stockCode;//股票代码
    private int stockNum;//该股票的条数

    /**
     * Arguments are stored as given, with no null or range checks.
     */
    public StockInfoXXGN(String stockName, String stockCode, int stockNum) {
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.stockNum = stockNum;
    }

    public String getStockCode() {
        return this.stockCode;
    }

    public String getStockName() {
        return this.stockName;
    }

    public int getStockNum() {
        return this.stockNum;
    }
}
