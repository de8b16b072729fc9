/*
 * Adds a trade-channel int, default 0, to the base stock descriptor. Only setTradeChannel and the
 * two-argument copy constructor set it; cloneStockInfo returns a base-class object and drops it,
 * while clone keeps it.
 */
package com.evtanix.ifind.tool.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 港股通股票信息
 */
public class EQGGTStockInfo extends EQBasicStockInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mTradeChannel = 0;//交易渠道

    public int getTradeChannel() {
        return mTradeChannel;
    }

    public void setTradeChannel(int mTradeChannel) {
        this.mTradeChannel = mTradeChannel;
    }

    public EQGGTStockInfo() {
        super();
    }

    public EQGGTStockInfo(String StockName, String StockCode) {
        super(StockName, StockCode);
    }

    public EQGGTStockInfo(String StockName, String StockCode, String Market) {
        super(StockName, StockCode, Market);
    }

    public EQGGTStockInfo(String StockName, String StockCode, String Market, String GGTFlag) {
        super(StockName, StockCode, Market, GGTFlag);
    }

    /**
     * Copies five fields; mHexinCode and the template fields stay null, mFlag stays "0", and the
     * channel stays 0.
     */
    public EQGGTStockInfo(EQBasicStockInfo srcStockInfo) {
        mStockName = srcStockInfo.mStockName;
        mStockCode = srcStockInfo.mStockCode;
        mPrice = srcStockInfo.mPrice;
        mMarket = srcStockInfo.mMarket;
        mMarketType = srcStockInfo.mMarketType;
    }

    /**
     * Copies just name, code and market from the source; price and market type keep their
     * defaults.
     */
    public EQGGTStockInfo(EQBasicStockInfo stockInfo, int tradeChannel) {
        mStockName = stockInfo.mStockName;
        mStockCode = stockInfo.mStockCode;
        mMarket = stockInfo.mMarket;
        mTradeChannel = tradeChannel;
    }
}
