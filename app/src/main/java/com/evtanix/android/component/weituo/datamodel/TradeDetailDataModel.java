/*
 * Holds one trade detail record as display strings and int colors, plus buy and sell counters, all
 * set through the constructor or plain setters. TradeMergedListAdapter reads the time, price,
 * price color, amount value, volume and background flag when it binds a row. It also compares time
 * stamps when appending pages. Only getAmountValue adds logic, substituting a default for null.
 */
package com.evtanix.android.component.weituo.datamodel;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;

public class TradeDetailDataModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Seeded from the constructor's value argument but updated separately afterwards; setValue
     * does not change it.
     */
    private String amountValue;
    private int bullAndSellColor;
    private int buyAmountValue;
    private String buyId;
    /**
     * The constructor starts buyRows and sellRows at 1 and buyValue and sellValue at 0. Other ints
     * default to 0, and strings the constructor does not take, such as volume and the ids, start
     * null.
     */
    private int buyRows;
    private int buyValue;
    private String price;
    /**
     * Passed through HexinUtils.getSkinColor by the adapter before it colors the price text.
     */
    private int priceColor;
    private int sellAmountValue;
    private String sellId;
    private int sellRows;
    private int sellValue;
    private int seq;
    private String time;
    private int timeColor;
    /**
     * The adapter's appendItems compares it with String.equals, and its getLastTimeStamp returns
     * it. The last held item's stamp must therefore be non-null when appending a non-empty page.
     */
    private String timeStamp;
    private String unixTime;
    private String value;
    private int valueColor;
    /**
     * Chooses between the two row background colors in the adapter.
     */
    private boolean needBg;
    private String volume;

    /**
     * The value argument seeds both value and amountValue. needBg is written twice, and the
     * parameter's value is the one kept.
     */
    public TradeDetailDataModel(boolean needBg, String time, String price, String value, int timeColor, int priceColor, int valueColor, String timeStamp) {
        this.needBg = false;
        this.buyRows = 1;
        this.sellRows = 1;
        this.buyValue = 0;
        this.sellValue = 0;
        this.needBg = needBg;
        this.time = time;
        this.price = price;
        this.value = value;
        this.amountValue = value;
        this.timeColor = timeColor;
        this.priceColor = priceColor;
        this.valueColor = valueColor;
        this.timeStamp = timeStamp;
    }

    public void setBuyValue(int item) {
        this.buyValue = item;
    }

    public void setNeedBg(boolean needBg) {
        this.needBg = needBg;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceColor(int color) {
        this.priceColor = color;
    }

    public void setSellAmountValue(int sellAmountValue) {
        this.sellAmountValue = sellAmountValue;
    }

    public void setSellId(String sellId) {
        this.sellId = sellId;
    }

    public void setSellRows(int sellRows) {
        this.sellRows = sellRows;
    }

    public void setSellValue(int sellValue) {
        this.sellValue = sellValue;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeColor(int color) {
        this.timeColor = color;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUnixTime(String unixTime) {
        this.unixTime = unixTime;
    }

    /**
     * Changes value only; amountValue keeps what the constructor or setAmountValue last stored.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public void setValueColor(int color) {
        this.valueColor = color;
    }

    public void setVolume(String vol) {
        this.volume = vol;
    }

    /**
     * Returns "0" while amountValue is null, so the adapter never binds a null amount text.
     */
    public String getAmountValue() {
        return this.amountValue == null ? "0" : this.amountValue;
    }

    public int getBullAndSellColor() {
        return this.bullAndSellColor;
    }

    public int getBuyAmountValue() {
        return this.buyAmountValue;
    }

    public String getBuyId() {
        return this.buyId;
    }

    public int getBuyRows() {
        return this.buyRows;
    }

    public int getBuyValue() {
        return this.buyValue;
    }

    public String getPrice() {
        return this.price;
    }

    public int getPriceColor() {
        return this.priceColor;
    }

    public int getSellAmountValue() {
        return this.sellAmountValue;
    }

    public String getSellId() {
        return this.sellId;
    }

    public int getSellRows() {
        return this.sellRows;
    }

    public int getSellValue() {
        return this.sellValue;
    }

    public int getSeq() {
        return this.seq;
    }

    public String getTime() {
        return this.time;
    }

    public int getTimeColor() {
        return this.timeColor;
    }

    public String getTimeStamp() {
        return this.timeStamp;
    }

    public String getUnixTime() {
        return this.unixTime;
    }

    public String getValue() {
        return this.value;
    }

    public int getValueColor() {
        return this.valueColor;
    }

    public String getVolume() {
        return this.volume;
    }

    public boolean isNeedBg() {
        return this.needBg;
    }

    /**
     * The annotation is not enforced at runtime. If null arrives anyway, getAmountValue falls back
     * to "0".
     */
    public void setAmountValue(@NonNull String amountValue) {
        this.amountValue = amountValue;
    }

    public void setBullAndSellColor(int bullAndSellColor) {
        this.bullAndSellColor = bullAndSellColor;
    }

    public void setBuyAmountValue(int buyAmountValue) {
        this.buyAmountValue = buyAmountValue;
    }

    public void setBuyId(String buyId) {
        this.buyId = buyId;
    }

    public void setBuyRows(int buyRows) {
        this.buyRows = buyRows;
    }
}
