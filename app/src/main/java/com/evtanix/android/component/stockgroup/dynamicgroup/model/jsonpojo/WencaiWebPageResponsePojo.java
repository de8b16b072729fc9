/*
 * Gson-mapped payload from the web page holding an action, a name, a query and a list of Stock
 * entries.
 */
package com.evtanix.android.component.stockgroup.dynamicgroup.model.jsonpojo;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Data from Wencai Web Page.
 */
public class WencaiWebPageResponsePojo {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("action")
    public String action;
    @SerializedName("name")
    public String name;
    @SerializedName("query")
    public String query;
    /**
     * Elements are Stock, so entries use the camelCase stockCode and marketId keys.
     */
    @SerializedName("stockList")
    public List<Stock> stockList;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33492, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The label printed is JsonFromWeb, not the class name, and the list is wrapped in quotes.
        return "JsonFromWeb{" +
                "action='" + action + '\'' +
                ", name='" + name + '\'' +
                ", query='" + query + '\'' +
                ", stockList='" + stockList + '\'' +
                '}';
    }
}
