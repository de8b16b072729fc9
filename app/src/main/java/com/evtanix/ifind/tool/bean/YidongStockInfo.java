/*
 * Stock info for Yidong rows, holding a capital flow amount alongside the ZDF value, color, rise
 * index and stock flag fields also used by news stock info, with a clone that copies fields one by
 * one.
 */
package com.evtanix.ifind.tool.bean;

public class YidongStockInfo extends EQBasicStockInfo {
    public double capitalFlow;

    public double getCapitalFlow() {
        return capitalFlow;
    }

    public void setCapitalFlow(double captial) {
        capitalFlow = captial;
    }

    public String mZDFValue;
    public int mZDFColor;
    public int mRiseIndex;
    public String mStockFlag;

    public YidongStockInfo() {
    }

    /**
     * Shorter form: rise index stays 0 and the flag stays null, and no price is set here.
     */
    public YidongStockInfo(String stockName, String stockCode, String market, String ZDFValue, int ZDFColor) {
        super(stockName, stockCode, market);
        mZDFValue = ZDFValue;
        mZDFColor = ZDFColor;
    }

    /**
     * Price goes into the inherited mPrice once super has set name, code and market.
     */
    public YidongStockInfo(String stockName, String stockCode, String market, String stockFlag, String ZDFValue, int ZDFColor, int riseIndex, String price) {
        super(stockName, stockCode, market);
        mZDFValue = ZDFValue;
        mZDFColor = ZDFColor;
        mRiseIndex = riseIndex;
        mStockFlag = stockFlag;
        mPrice = price;
    }

    @Override
    public YidongStockInfo cloneStockInfo() {
        // Built through the empty constructor with fields set one by one, so later setter calls on
        // the copy or the source do not affect the other.
        YidongStockInfo newsStockInfo = new YidongStockInfo();
        newsStockInfo.mStockName = mStockName;
        newsStockInfo.mStockCode = mStockCode;
        newsStockInfo.mPrice = mPrice;
        newsStockInfo.mMarket = mMarket;
        newsStockInfo.mMarketType = mMarketType;
        newsStockInfo.mZDFValue = mZDFValue;
        newsStockInfo.mZDFColor = mZDFColor;
        newsStockInfo.mRiseIndex = mRiseIndex;
        newsStockInfo.mStockFlag = mStockFlag;
        return newsStockInfo;
    }
}
