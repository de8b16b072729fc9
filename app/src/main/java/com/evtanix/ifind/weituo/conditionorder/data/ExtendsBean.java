/*
 * Decodes a JSON object that carries a market id and a stock name, mapping the keys marketid and
 * stockname into two string fields through both Gson and Moshi annotations.
 */
package com.evtanix.ifind.weituo.conditionorder.data;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.moshi.Json;

@KeepNotProguard
public class ExtendsBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("marketid")
    @Json(name = "marketid")
    private String mMarketid;
    @SerializedName("stockname")
    @Json(name = "stockname")
    private String mStockname;

    /**
     * Either getter returns null when its key was missing.
     */
    public String getMarketid() {
        return this.mMarketid;
    }

    public String getStockname() {
        return this.mStockname;
    }

    public void setMarketid(String str) {
        this.mMarketid = str;
    }

    public void setStockname(String str) {
        this.mStockname = str;
    }
}
