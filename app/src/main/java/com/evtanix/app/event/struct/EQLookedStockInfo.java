/*
 * Records a recently viewed stock in public fields that callers read directly.
 */
package com.evtanix.app.event.struct;

/**
 * EQLookedStockInfo
 * 最近浏览股票数据结构
 */
public class EQLookedStockInfo {

    /** 股票代码 */
    public String stockCode;

    /** 股票名称 */
    public String stockName;

    /** 市场 */
    public String market = "";
    
    /** 指定进入的是哪一个TAB,为负数时，则为默认 */
    public int displayTabIndex = -1;
    
    public String hexinCode;
    /**
     * Passing a null market stores null, replacing the empty-string default.
     */
    public EQLookedStockInfo(String stockCode, String stockName, String market, int displayTabIndex,String hexinCode) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.market = market;
        this.displayTabIndex = displayTabIndex;
        this.hexinCode = hexinCode;
    }
    
    /**
     * Leaves displayTabIndex at -1, which selects the default tab, and leaves hexinCode null.
     */
    public EQLookedStockInfo(String stockCode, String stockName, String market) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.market = market;
    }
}
