/*
 * Holds a quick-trade state code together with an optional limit price update, so both travel as
 * one value; both fields are public and mutable.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import androidx.annotation.Nullable;

import com.evtanix.android.weituo.flashorder.event.LimitPriceUpdateInfo;

public class QuoteLimitPriceInfo {

    public int tradeQuickState;

    @Nullable
    public LimitPriceUpdateInfo limitPriceUpdateInfo;

    public QuoteLimitPriceInfo(int tradeQuickState, LimitPriceUpdateInfo limitPriceUpdateInfo) {
        this.tradeQuickState = tradeQuickState;
        this.limitPriceUpdateInfo = limitPriceUpdateInfo;
    }
}
