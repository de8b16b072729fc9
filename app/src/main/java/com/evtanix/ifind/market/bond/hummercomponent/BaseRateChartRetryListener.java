/*
 * Adapts a held HMBaseRateChartView to ICommonPageRetryListener: a link click hands this listener
 * to CommonPageRetryNotifier, and retry passes the view fixed at construction to the static
 * HMBaseRateChartView.retry.
 */
package com.evtanix.ifind.market.bond.hummercomponent;

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;

/**
 * Forwards common page retry requests to the base rate chart view.
 */
public final class BaseRateChartRetryListener implements ICommonPageRetryListener {

    public final HMBaseRateChartView chartView;

    public BaseRateChartRetryListener(HMBaseRateChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        HMBaseRateChartView.retry(chartView);
    }
}
