/*
 * Holds one stock in the call-auction data: name, code, market, profit strings, two separate price
 * strings and a history flag. It serves the IStockData values from its own fields and is the base
 * of the ranked stock bean, which adds broker counts.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class CallAuctionStockBean extends BaseRemoteBean implements IStockData {

    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isHistory;
    private String lastProfitPer;
    private String latestPrice;
    private String marketId;
    private String newProfit;
    private String price;
    private String profitPer;
    private String stockCode;
    private String stockName;

    /**
     * Leaves every string null and isHistory false, for filling through the setters.
     */
    public CallAuctionStockBean() {
    }

    /**
     * Sets only the five IStockData values; latestPrice, profitPer and lastProfitPer stay null and
     * isHistory false. The parameter list takes newProfit before price, so callers must pass them
     * in that order.
     */
    public CallAuctionStockBean(String stockName, String stockCode, String marketId, String newProfit, String price) {
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.marketId = marketId;
        this.price = price;
        this.newProfit = newProfit;
    }

    public String getLastProfitPer() {
        return lastProfitPer;
    }

    public String getLatestPrice() {
        return latestPrice;
    }

    @Override
    public String getMarketId() {
        return marketId;
    }

    @Override
    public String getNewProfit() {
        return newProfit;
    }

    @Override
    public String getPrice() {
        // Returns price, not latestPrice; the two are separate fields, and setting one leaves the
        // other unchanged.
        return price;
    }

    public String getProfitPer() {
        return profitPer;
    }

    @Override
    public String getStockCode() {
        return stockCode;
    }

    @Override
    public String getStockName() {
        return stockName;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public void setLastProfitPer(String lastProfitPer) {
        this.lastProfitPer = lastProfitPer;
    }

    public void setLatestPrice(String latestPrice) {
        this.latestPrice = latestPrice;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setNewProfit(String newProfit) {
        this.newProfit = newProfit;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProfitPer(String profitPer) {
        this.profitPer = profitPer;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }
}
