/*
 * Read-only row for one stock inside a focus block: code, name and market as strings, plus an int
 * read from "lbs" that stays 0 when the key is absent.
 */
package com.evtanix.retrofit.bean.hotdepthresolution;

import com.google.gson.annotations.SerializedName;

public class TodayFocusStockInfo {

    @SerializedName("stockcode")
    private String stockCode;

    @SerializedName("stockname")
    private String stockName;

    @SerializedName("lbs")
    private int lbs;

    @SerializedName("market")
    private String market;

    public int getLbs() {
        return lbs;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getMarket() {
        return market;
    }

    public String getStockName() {
        return stockName;
    }
}
