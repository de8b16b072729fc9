/*
 * Event payload pairing a stock with its up and down prices kept as text. The constructor stores
 * all three values and only getters follow, so the contents are fixed once built. The prices are
 * neither parsed nor checked, so null or empty strings pass through unchanged.
 */
package com.evtanix.android.weituo.flashorder.event;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;

public class LimitPriceUpdateInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String upPrice;

    private String downPrice;

    private EQBasicStockInfo stockInfo;

    public LimitPriceUpdateInfo(String upPrice, String downPrice, EQBasicStockInfo stockInfo) {
        this.upPrice = upPrice;
        this.downPrice = downPrice;
        this.stockInfo = stockInfo;
    }

    public String getDownPrice() {
        return this.downPrice;
    }

    public EQBasicStockInfo getStockInfo() {
        return this.stockInfo;
    }

    public String getUpPrice() {
        return this.upPrice;
    }
}
