/*
 * Gson target for one stock from an HTTP response, keyed by stock_code and marketid, exposed
 * through the BaseStock getters.
 */
package com.evtanix.android.component.stockgroup.dynamicgroup.model.jsonpojo;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Stock basic info parsed from JSON.
 */
public class EQStock extends BaseStock {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("stock_code")
    public String stockCode;
    @SerializedName("marketid")
    public String marketId;

    @Override
    public String getStockCode() {
        return stockCode;
    }

    @Override
    public String getMarketId() {
        return marketId;
    }

    @Override
    public String toString() {
        // When PatchProxy reports the call as supported, its result is returned and the default
        // text below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33488, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both fields are quoted in the output, and a null field appears as null.
        return "Stock{" +
                ", stockCode='" + stockCode + '\'' +
                ", marketId='" + marketId + '\'' +
                '}';
    }
}
