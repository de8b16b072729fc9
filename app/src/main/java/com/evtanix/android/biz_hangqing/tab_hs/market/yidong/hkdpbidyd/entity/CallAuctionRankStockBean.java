/*
 * Extends the call-auction stock bean with two integer counts, buyBroker and sellBroker, which
 * stay 0 when never set. All stock fields and IStockData methods come from the superclass.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class CallAuctionRankStockBean extends CallAuctionStockBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int buyBroker;
    private int sellBroker;

    public int getBuyBroker() {
        return buyBroker;
    }

    public int getSellBroker() {
        return sellBroker;
    }

    public void setBuyBroker(int buyBroker) {
        this.buyBroker = buyBroker;
    }

    public void setSellBroker(int sellBroker) {
        this.sellBroker = sellBroker;
    }
}
