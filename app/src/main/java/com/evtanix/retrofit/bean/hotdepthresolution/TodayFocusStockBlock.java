/*
 * Represents one block from a focus list together with its member stocks, and exposes it through
 * HangQingData so code written against that interface can read it. The interface's code, name and
 * market getters return the block's code, name and market, and the change-percent getter and
 * setter both use the value read from "zf". Extra getters give days, fund, the "zds" value and the
 * stock list.
 */
package com.evtanix.retrofit.bean.hotdepthresolution;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.component.client.HangQingData;

import java.util.List;

public class TodayFocusStockBlock implements HangQingData {

    @SerializedName("block")
    private String blockCode;

    @SerializedName("blockname")
    private String blockName;

    @SerializedName("market")
    private String market;

    @SerializedName("days")
    private String days;

    @SerializedName("fund")
    private String fund;

    @SerializedName("zds")
    private String changeRate;

    @SerializedName("zf")
    private String amplitude;

    /**
     * Member stocks as TodayFocusStockInfo rows; null when "stock" is absent.
     */
    @SerializedName("stock")
    private List<TodayFocusStockInfo> stocks;

    @Override
    public String getStockCode() {
        return blockCode;
    }

    @Override
    public String getStockName() {
        return blockName;
    }

    @Override
    public String getPrice() {
        return null;
    }

    @Override
    public String getChangePercent() {
        return amplitude;
    }

    public String getDays() {
        return days;
    }

    public String getFund() {
        return fund;
    }

    public String getChangeRate() {
        return changeRate;
    }

    @Override
    public String getMarket() {
        return market;
    }

    public List<TodayFocusStockInfo> getStocks() {
        return stocks;
    }

    @Override
    public void setStockCode(String stockCode) {

    }

    @Override
    public void setPrice(String price) {

    }

    @Override
    public void setStockName(String stockName) {

    }

    @Override
    public void setChangePercent(String changePercent) {
        this.amplitude = changePercent;
    }

    @Override
    public void setMarket(String market) {

    }
}
