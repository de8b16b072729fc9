/*
 * Holds three int values, one each for latest price, change amount and change percent; the
 * no-argument constructor leaves all three at 0.
 */
package com.evtanix.ifind.share.model;

public class StockInfoColor {
    public int latestPrice;
    public int changeAmount;
    public int changePercent;

    public StockInfoColor(int aLatestPrice, int aChangeAmount, int aChangePercent) {
        this.latestPrice = aLatestPrice;
        this.changeAmount = aChangeAmount;
        this.changePercent = aChangePercent;
    }

    public StockInfoColor() {
    }
}
