/*
 * Models one stock in a stock pool as Gson reads it from snake_case keys, and exposes its code,
 * name, market, price and change percent through the HangQingData interface methods. Buy and sell
 * history hangs off buySellList and suggestion text off suggests. Nothing here computes a value,
 * so each getter returns exactly what JSON or the last setter stored.
 */
package com.evtanix.retrofit.bean.stockpool;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.component.client.HangQingData;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class StockPoolData implements HangQingData {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("add_date")
    private String addDate;
    @SerializedName("add_price")
    private String addPrice;
    @SerializedName("amount_increase")
    private String amountIncrease;
    @SerializedName("buy_date")
    private String buyDate;
    @SerializedName("buy_price")
    private String buyPrice;
    /**
     * Each element of the "buysell" array becomes a BuySellDateTime; the list stays null when the
     * key is absent.
     */
    @SerializedName("buysell")
    private List<BuySellDateTime> buySellList;
    @SerializedName("ctime")
    private String createTime;
    /**
     * Price and change percent start as "--" and keep it until setPrice or setChangePercent stores
     * a value; when the JSON has no such key, Gson leaves these initial values in place.
     */
    private String price = "--";
    private String priceDesc = "--";
    /**
     * rank and status have no annotation, so Gson binds them to "rank" and "status" keys and
     * leaves 0 when a key is missing.
     */
    private int rank;
    @SerializedName("pool_id")
    private int poolId;
    @SerializedName("region_profit")
    private String regionProfit;
    @SerializedName("sell_date")
    private String sellDate;
    @SerializedName("sell_price")
    private String sellPrice;
    @SerializedName("sse_increase")
    private String sseIncrease;
    /**
     * Both stock fields start with fixed defaults that remain whenever the JSON omits stock_code
     * or stock_name and no setter runs afterwards.
     */
    @SerializedName("stock_code")
    private String stockCode = "400990";
    @SerializedName("stock_name")
    private String stockName = "dsadsd";
    /**
     * Backs getMarket and setMarket; with no annotation, Gson can also fill it from a
     * "stockSymbol" key.
     */
    private String stockSymbol;
    private int status;
    /**
     * Read from a "suggests" object; its getSummary joins the three suggestion texts into one
     * line.
     */
    private SuggestsData suggests;

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setBuySellList(List<BuySellDateTime> buySellList) {
        this.buySellList = buySellList;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setPoolId(int poolId) {
        this.poolId = poolId;
    }

    public void setRegionProfit(String regionProfit) {
        this.regionProfit = regionProfit;
    }

    public void setSellDate(String sellDate) {
        this.sellDate = sellDate;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSseIncrease(String sseIncrease) {
        this.sseIncrease = sseIncrease;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuggests(SuggestsData suggests) {
        this.suggests = suggests;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    @Override
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The change percent is kept in priceDesc, so the interface setter and getter share that one
     * field.
     */
    @Override
    public void setChangePercent(String changePercent) {
        this.priceDesc = changePercent;
    }

    /**
     * The market is returned from stockSymbol, the same field setMarket writes.
     */
    @Override
    public String getMarket() {
        return this.stockSymbol;
    }

    @Override
    public String getChangePercent() {
        return this.priceDesc;
    }

    @Override
    public void setMarket(String market) {
        this.stockSymbol = market;
    }

    @Override
    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    @Override
    public String getPrice() {
        return this.price;
    }

    @Override
    public String getStockCode() {
        return this.stockCode;
    }

    @Override
    public String getStockName() {
        return this.stockName;
    }

    public String getAddDate() {
        return this.addDate;
    }

    public String getAddPrice() {
        return this.addPrice;
    }

    public String getAmountIncrease() {
        return this.amountIncrease;
    }

    public String getBuyDate() {
        return this.buyDate;
    }

    public String getBuyPrice() {
        return this.buyPrice;
    }

    public List<BuySellDateTime> getBuySellList() {
        return this.buySellList;
    }

    public int getRank() {
        return this.rank;
    }

    public int getPoolId() {
        return this.poolId;
    }

    public String getRegionProfit() {
        return this.regionProfit;
    }

    public String getSellDate() {
        return this.sellDate;
    }

    public String getSellPrice() {
        return this.sellPrice;
    }

    public String getSseIncrease() {
        return this.sseIncrease;
    }

    public int getStatus() {
        return this.status;
    }

    public SuggestsData getSuggests() {
        return this.suggests;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setAddDate(String str) {
        this.addDate = str;
    }

    public void setAddPrice(String str) {
        this.addPrice = str;
    }

    public void setAmountIncrease(String str) {
        this.amountIncrease = str;
    }

    public void setBuyDate(String str) {
        this.buyDate = str;
    }
}
