/*
 * Basic stock data for feed cards. It adds the mZDFValue text and the mZDFColor int to
 * EQBasicStockInfo, through constructors that chain upward; the last constructor also sets the
 * inherited mPrice.
 */
package com.evtanix.android.biz_firstpage.feeds.feed.recommend.model;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

/**
 * @describe： feeds 相关，股票基本信息类
 */

public class FeedStockInfo extends EQBasicStockInfo {

    public int  mZDFColor;
    public String mZDFValue;

    public FeedStockInfo() {
        super();
    }

    public FeedStockInfo(String stockName, String stockCode, String mStockMarket, String mZDFValue, int mZDFColor) {
        super(stockName, stockCode, mStockMarket);
        this.mZDFValue = mZDFValue;
        this.mZDFColor = mZDFColor;
    }

    public FeedStockInfo(String stockName, String stockCode, String mStockMarket, String mZDFValue, int mZDFColor, String mPrice) {
        this(stockName, stockCode, mStockMarket, mZDFValue, mZDFColor);
        // mPrice is declared in EQBasicStockInfo and is set after the five-argument constructor
        // has run.
        this.mPrice = mPrice;
    }
}
