/*
 * Gson-mapped stock entry from web page JSON with an order, a code and a market id, exposed
 * through the BaseStock getters.
 */
package com.evtanix.android.component.stockgroup.dynamicgroup.model.jsonpojo;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Stock entry as found in web page JSON.
 */
@Deprecated
public class Stock extends BaseStock {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Boxed, so it stays null when the JSON has no order key.
     */
    @SerializedName("order")
    public Long order;
    /**
     * Keys here are camelCase, unlike the snake_case stock_code read by EQStock.
     */
    @SerializedName("stockCode")
    public String stockCode;
    @SerializedName("marketId")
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33490, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "Stock{" +
                "order=" + order +
                ", stockCode='" + stockCode + '\'' +
                ", marketId='" + marketId + '\'' +
                '}';
    }
}
