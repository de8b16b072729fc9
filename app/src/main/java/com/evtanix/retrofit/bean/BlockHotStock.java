/*
 * Holds one stock row of a hot list: code, name, market, rank, price, change rate, sector and
 * volume as read from JSON, plus a local selected flag. Price and change rate stay strings, so the
 * source's formatting passes through unchanged.
 */
package com.evtanix.retrofit.bean;

public class BlockHotStock {
    private String changeRate;
    private String market;
    private int rank;
    private String stockCode;
    private String stockName;
    private String price;
    private String sector;
    private int volume;
    /**
     * Starts false for every new instance; it has no annotation, so a JSON key named "selected"
     * would overwrite it, and otherwise it changes only through setSelected.
     */
    private boolean selected = false;

    public String getPrice() {
        return price;
    }

    public String getChangeRate() {
        return changeRate;
    }

    /**
     * Market has no setter, so only deserialization fills it.
     */
    public String getMarket() {
        return market;
    }

    public int getRank() {
        return rank;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public int getVolume() {
        return volume;
    }

    public String getSector() {
        return sector;
    }

    public boolean getSelected() {
        return this.selected;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }
}
