/*
 * Stock entry for the movement list. It extends the basic stock info with change text and colour,
 * a rise index, a flag and a capital flow. The parser fills the public fields directly, and the
 * constructors let other code build filled entries. cloneStockInfo copies the listed fields into a
 * new instance.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

/**
 * 盘中，仅设个股
 */

public class YidongStockInfo extends EQBasicStockInfo {
    /**
     * Display text for the change value, such as "--" when empty, as set by the parser.
     */
    public String mZDFValue;

    /**
     * Resolved colour value, not a resource id, since the parser stores the theme lookup result.
     */
    public int mZDFColor;

    public int mRiseIndex;

    public String mStockFlag;

    public double capitalFlow;

    public YidongStockInfo() {
        super();
    }

    public double getCapitalFlow() {
        return capitalFlow;
    }

    public void setCapitalFlow(double capitalFlow) {
        this.capitalFlow = capitalFlow;
    }

    public YidongStockInfo(String stockName, String stockCode,
                           String market, String zdfValue, int zdfColor) {
        super(stockName, stockCode, market);
        mZDFValue = zdfValue;
        mZDFColor = zdfColor;
    }

    /**
     * Unlike the shorter constructor, this one also sets the inherited mPrice along with the rise
     * index and flag.
     */
    public YidongStockInfo(String stockName, String stockCode,
                           String market, String stockFlag, String zdfValue, int zdfColor, int riseIndex, String price) {
        super(stockName, stockCode, market);
        mZDFValue = zdfValue;
        mZDFColor = zdfColor;
        mRiseIndex = riseIndex;
        mStockFlag = stockFlag;
        mPrice = price;
    }

    /**
     * Copies the inherited name, code, price, market and market type, then the subclass fields. It
     * returns the subclass type, so callers need no cast.
     */
    @Override
    public YidongStockInfo cloneStockInfo() {
        YidongStockInfo clone = new YidongStockInfo();
        clone.mStockName = this.mStockName;
        clone.mStockCode = this.mStockCode;
        clone.mPrice = this.mPrice;
        clone.mMarket = this.mMarket;
        clone.mMarketType = this.mMarketType;
        clone.mZDFValue = this.mZDFValue;
        clone.mZDFColor = this.mZDFColor;
        clone.mRiseIndex = this.mRiseIndex;
        clone.mStockFlag = this.mStockFlag;


        return clone;
    }
}
