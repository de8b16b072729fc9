/*
 * Gson-mapped holder for both sides of the broker heavy-position data: the "buy" and "sell" JSON
 * arrays, each parsed into a list of price-level entries. Either list is null when its key is
 * absent.
 */
package com.evtanix.ifind.market.detail.hkqsset.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * desc 券商重仓bean : 买入/卖出
 */
public class HkQsSetBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("buy")
    private List<QsSetTitleBean> buy;
    @SerializedName("sell")
    private List<QsSetTitleBean> sell;
    public List<QsSetTitleBean> getBuy() {
        return this.buy;
    }
    public List<QsSetTitleBean> getSell() {
        return this.sell;
    }
    public void setBuy(List<QsSetTitleBean> buy) {
        this.buy = buy;
    }
    public void setSell(List<QsSetTitleBean> sell) {
        this.sell = sell;
    }
}
