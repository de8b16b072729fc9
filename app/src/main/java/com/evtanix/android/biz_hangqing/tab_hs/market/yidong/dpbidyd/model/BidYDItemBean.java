/*
 * A Gson-mapped stock row whose code, name, market, rise and yield values are kept as Strings. It
 * also has selected and tag fields with no SerializedName.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.model;

import com.google.gson.annotations.SerializedName;

public class BidYDItemBean {

    @SerializedName("stockCode")
    public String stockCode;
    @SerializedName("stockName")
    public String stockName;
    @SerializedName("market")
    public String market;
    @SerializedName("callAuctionRise")
    public String callAuctionRise;
    @SerializedName("callAuctionType")
    public String callAuctionType;
    @SerializedName("stockRise")
    public String stockRise;
    @SerializedName("nextDayOpenYield")
    public String nextDayOpenYield;
    @SerializedName("nextDayHighYield")
    public String nextDayHighYield;

    /**
     * There is no no-argument constructor for Gson to call, so parsed rows skip these assignments
     * and selected keeps its default of false.
     */
    public BidYDItemBean(String stockCode, String stockName, String market, String callAuctionRise, String callAuctionType) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.market = market;
        this.callAuctionRise = callAuctionRise;
        this.callAuctionType = callAuctionType;
        this.selected = false;
    }

    public boolean selected;
    public String tag;
}
