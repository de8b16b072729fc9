/*
 * Plain holder for a stock's name, code, price text and its StockInfoColor values.
 */
package com.evtanix.ifind.share.model;

/**
 * 股票实时行情分享数据
 */
public class StockInfoShareData {
    /**
     * Created with the object, so colorInfo is non-null until reassigned.
     */
    public StockInfoColor colorInfo = new StockInfoColor();
    public String stockName, stockCode;
    public String priceText;
}
