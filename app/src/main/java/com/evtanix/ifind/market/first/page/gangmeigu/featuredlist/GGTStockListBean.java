/*
 * Holds the stock list that Gson reads from a JSON object. Its "data" array maps to a list of
 * GGTStockSimpleBean entries, reached through a plain getter and setter.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.featuredlist;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class GGTStockListBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private List<GGTStockSimpleBean> stocks;

    public List<GGTStockSimpleBean> getStocks() {
        return stocks;
    }

    public void setStocks(List<GGTStockSimpleBean> stocks) {
        this.stocks = stocks;
    }
}
