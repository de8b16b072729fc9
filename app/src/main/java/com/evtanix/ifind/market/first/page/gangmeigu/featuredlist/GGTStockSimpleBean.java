/*
 * Carries one stock's market id and stock code, filled by Gson from the JSON keys "marketcode" and
 * "stockcode". GGTStockListBean's list holds entries of this type, and a key missing from the JSON
 * leaves its field null.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.featuredlist;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 港美股精选名单基础data bean
 */
@KeepNotProguard
public class GGTStockSimpleBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("marketcode")
    private String marketId;
    @SerializedName("stockcode")
    private String stockCode;

    public String getMarketId() {
        return marketId;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

}
