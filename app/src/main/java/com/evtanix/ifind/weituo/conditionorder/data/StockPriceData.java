/*
 * Mutable holder for one price kept as a string; it is null until setPrice is called.
 */
package com.evtanix.ifind.weituo.conditionorder.data;

import com.meituan.robust.ChangeQuickRedirect;

public class StockPriceData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mPrice;

    public String getPrice() {
        return this.mPrice;
    }

    public void setPrice(String str) {
        this.mPrice = str;
    }
}
