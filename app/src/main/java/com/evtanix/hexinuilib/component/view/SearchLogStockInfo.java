/*
 * Carries one stock row as public strings, set through the constructors or, for code and name, by
 * numeric key.
 */
package com.evtanix.hexinuilib.component.view;

import com.meituan.robust.ChangeQuickRedirect;

public class SearchLogStockInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String stockCode;
    public String stockName;
    public String jianPin;
    public String marketId;
    public String showCode;
    public String gnw;
    public String label;


    /**
     * Leaves every field null.
     */
    public SearchLogStockInfo() {
    }

    public SearchLogStockInfo(String stockCode, String stockName, String jianPin) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.jianPin = jianPin;
    }

    public SearchLogStockInfo(String stockCode, String stockName, String jianPin, String marketId) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.jianPin = jianPin;
        this.marketId = marketId;
    }

    public SearchLogStockInfo(String stockCode, String stockName, String jianPin, String marketId, String showCode, String gnw, String label) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.jianPin = jianPin;
        this.marketId = marketId;
        this.showCode = showCode;
        this.gnw = gnw;
        this.label = label;
    }

    /**
     * setValueByKey maps only these two keys; any other key leaves every field unchanged.
     */
    private static final int KEY_STOCK_CODE = 2102;
    private static final int KEY_STOCK_NAME = 2103;

    public void setValueByKey(int key, String value) {
        switch (key) {
            case KEY_STOCK_CODE:
                stockCode = value;
                break;
            case KEY_STOCK_NAME:
                stockName = value;
                break;
        }

    }
}
