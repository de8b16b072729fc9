/*
 * A mutable holder for a stock code, stock name and contract number, filled by the constructor or
 * the setters with no checks, so any field may be null.
 */
package com.evtanix.ifind.weituo.component;

import com.meituan.robust.ChangeQuickRedirect;

public class StockKeyInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String stockCode;
    private String stockName;
    private String contractNum;

    public StockKeyInfo(String stockCode, String stockName, String contractNum) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.contractNum = contractNum;

    }

    public String getContractNum() {
        return contractNum;
    }

    public void setContractNum(String contractNum) {
        this.contractNum = contractNum;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }
}
