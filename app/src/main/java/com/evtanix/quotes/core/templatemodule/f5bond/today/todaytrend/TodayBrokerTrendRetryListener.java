/*
 * Bridges common-page retry callbacks to a TodayBrokerTrendView: a link click is passed to
 * CommonPageRetryNotifier along with this listener, and retry() hands the held view to its static
 * onRetryClick.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend;

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;

public final class TodayBrokerTrendRetryListener implements ICommonPageRetryListener {
    public final TodayBrokerTrendView trendView;

    public TodayBrokerTrendRetryListener(TodayBrokerTrendView trendView) {
        this.trendView = trendView;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        TodayBrokerTrendView.onRetryClick(this.trendView);
    }
}
