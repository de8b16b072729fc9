/*
 * Returns the fixed string "--" as a price, whatever bean is passed in.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity;

public final class PlaceholderPriceUtil {

    public static String placeholderPrice(IStockData stockData) {
        return "--";
    }
}
