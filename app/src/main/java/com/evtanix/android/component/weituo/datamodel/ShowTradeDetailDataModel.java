/*
 * Pairs one TradeDetailDataModel with an integer show type through plain getters and setters;
 * nothing here reads or checks the show type, which defaults to 0.
 */
package com.evtanix.android.component.weituo.datamodel;

import com.meituan.robust.ChangeQuickRedirect;

public class ShowTradeDetailDataModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TradeDetailDataModel tradeDetail;
    private int showType;

    public int getShowType() {
        return this.showType;
    }

    public TradeDetailDataModel getTradeDetail() {
        return this.tradeDetail;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setTradeDetail(TradeDetailDataModel tradeDetail) {
        this.tradeDetail = tradeDetail;
    }
}
