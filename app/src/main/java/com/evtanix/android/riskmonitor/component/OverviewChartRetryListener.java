/*
 * Connects the common page retry flow to the overview chart fragment. onLinkClick passes this
 * listener to CommonPageRetryNotifier, and retry() calls the static
 * RiskMonitorOverviewChartFragment.refresh with the stored fragment.
 */
package com.evtanix.android.riskmonitor.component;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * 危险监控页面中总览中图表组件的重试监听
 */
public final class OverviewChartRetryListener implements ICommonPageRetryListener {

    /**
     * Set once in the constructor, so every retry refreshes this same fragment.
     */
    public final RiskMonitorOverviewChartFragment chartFragment;

    public OverviewChartRetryListener(RiskMonitorOverviewChartFragment chartFragment){
        this.chartFragment = chartFragment;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry(){
        RiskMonitorOverviewChartFragment.refresh(chartFragment);
    }
}
