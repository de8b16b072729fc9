/*
 * Holds a stock's basic info together with its latest price as a text string, so the two can be
 * handed around as one value; both fields start from the constructor and can be replaced later
 * through the setters.
 */
package com.evtanix.android.biz_quote.core.templatemodule.toolbar;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;

public class CurrentPriceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EQBasicStockInfo stockInfo;
    /**
     * Kept as a String, so whatever text the caller passes in is stored as is, with no parsing or
     * number check.
     */
    private String latestPrice;

    public CurrentPriceInfo(EQBasicStockInfo mEqBasicInfo, String mData) {
        this.stockInfo = mEqBasicInfo;
        this.latestPrice = mData;
    }

    public String getLatestPrice() {
        return latestPrice;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    public void setLatestPrice(String mData) {
        this.latestPrice = mData;
    }

    public void setStockInfo(EQBasicStockInfo mEqBasicInfo) {
        this.stockInfo = mEqBasicInfo;
    }
}
