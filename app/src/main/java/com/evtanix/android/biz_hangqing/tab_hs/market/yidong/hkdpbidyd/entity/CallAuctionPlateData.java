/*
 * Describes one plate in the call-auction data: code, name, type, market, profit figures kept as
 * strings, a history flag, and up, down and zero counts. It implements IStockData so a plate can
 * be passed wherever stock data is expected. The plate code and name then serve as stock code and
 * name, and the price is always the placeholder from PlaceholderPriceUtil.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class CallAuctionPlateData extends BaseRemoteBean implements IStockData {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Profit values are stored exactly as the strings set; nothing here parses, checks or formats
     * them.
     */
    private String averageProfit;
    private int downCount;
    private boolean isHistory;
    private String lastProfitPer;
    private String marketId;
    private String newProfit;
    private String plateCode;
    private String plateName;
    private String plateType;
    private int upCount;
    private int zeroCount;

    public String getAverageProfit() {
        return averageProfit;
    }

    public int getDownCount() {
        return downCount;
    }

    public String getLastProfitPer() {
        return lastProfitPer;
    }

    @Override
    public String getMarketId() {
        return marketId;
    }

    @Override
    public String getNewProfit() {
        return newProfit;
    }

    public String getPlateCode() {
        return plateCode;
    }

    public String getPlateName() {
        return plateName;
    }

    public String getPlateType() {
        return plateType;
    }

    @Override
    public String getPrice() {
        // There is no price field on a plate, so this yields "--" for every plate, whatever its
        // other fields hold.
        return PlaceholderPriceUtil.placeholderPrice(this);
    }

    @Override
    public String getStockCode() {
        // Mirrors getPlateCode, so IStockData callers receive the plate code as the stock code.
        return plateCode;
    }

    @Override
    public String getStockName() {
        // Mirrors getPlateName, so IStockData callers receive the plate name as the stock name.
        return plateName;
    }

    public int getUpCount() {
        return upCount;
    }

    public int getZeroCount() {
        return zeroCount;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setAverageProfit(String averageProfit) {
        this.averageProfit = averageProfit;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public void setLastProfitPer(String lastProfitPer) {
        this.lastProfitPer = lastProfitPer;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setNewProfit(String newProfit) {
        this.newProfit = newProfit;
    }

    public void setPlateCode(String plateCode) {
        this.plateCode = plateCode;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public void setPlateType(String plateType) {
        this.plateType = plateType;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public void setZeroCount(int zeroCount) {
        this.zeroCount = zeroCount;
    }
}
