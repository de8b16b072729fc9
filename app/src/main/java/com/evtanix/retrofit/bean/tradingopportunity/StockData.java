/*
 * Receives three string lists, for stock codes, names and market values, from JSON, each under
 * either a camelCase key or a lower-case alternate.
 */
package com.evtanix.retrofit.bean.tradingopportunity;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class StockData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A JSON "stockcode" array fills this field as well as a "stockCodes" one. stockNames has no
     * accessor here and is reachable only through its public field.
     */
    @SerializedName(value = "stockCodes", alternate = {"stockcode"})
    public List<String> stockCodes;
    @SerializedName(value = "stockNames", alternate = {"stockname"})
    public List<String> stockNames;
    @SerializedName(value = "stockMarkets", alternate = {"marketnum"})
    public List<String> stockMarkets;

    public List<String> getStockCodes() {
        return this.stockCodes;
    }

    public List<String> getStockMarkets() {
        return this.stockMarkets;
    }

    public void setStockCodes(List<String> list) {
        this.stockCodes = list;
    }

    public void setStockMarkets(List<String> list) {
        this.stockMarkets = list;
    }
}
