/*
 * Stock info for news rows that adds a ZDF value with its color, a rise index and a stock flag,
 * plus a price set by the full constructor. toString gives a short readable form and
 * cloneStockInfo builds a field-by-field copy.
 */
package com.evtanix.ifind.tool.bean;

public class NewsStockInfo extends EQBasicStockInfo {
    public String mZDFValue;
    public int mZDFColor;
    public int mRiseIndex;
    public String mStockFlag;

    public NewsStockInfo() {

    }

    @Override
    public String toString() {
        // Lists only name, code, market, price and ZDF value; color, rise index and flag are left
        // out of the text.
        return "NewsStockInfo{" +
            "name='" + mStockName + '\'' +
            ", code='" + mStockCode + '\'' +
            ", market='" + mMarket + '\'' +
            ", price='" + mPrice + '\'' +
            ", ZDFValue='" + mZDFValue + '\'' +
            '}';
    }

    /**
     * Passes the hexin code to the four-argument super constructor; the price is then stored in
     * the inherited mPrice after super returns.
     */
    public NewsStockInfo(String stockName, String stockCode, String hexinCode, String market, String stockFlag, String ZDFValue, int ZDFColor, int riseIndex, String price) {
        super(stockName, stockCode, hexinCode, market);
        mZDFValue = ZDFValue;
        mZDFColor = ZDFColor;
        mRiseIndex = riseIndex;
        mStockFlag = stockFlag;
        mPrice = price;
    }

    @Override
    public NewsStockInfo cloneStockInfo() {
        // Starts from the empty constructor and copies the listed fields by hand, including hexin
        // code and market type, so the copy is a separate object whose later changes do not touch
        // the source.
        NewsStockInfo newsStockInfo = new NewsStockInfo();
        newsStockInfo.mStockName = mStockName;
        newsStockInfo.mStockCode = mStockCode;
        newsStockInfo.mHexinCode = mHexinCode;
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
