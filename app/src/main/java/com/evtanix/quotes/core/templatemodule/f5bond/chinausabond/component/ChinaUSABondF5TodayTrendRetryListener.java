/*
 * Adapts the today-trend component view to the common-page retry contract. A retry call re-runs
 * that view's request through its static doRequest helper, and a link click hands this listener to
 * the shared retry notifier.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.component;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class ChinaUSABondF5TodayTrendRetryListener implements ICommonPageRetryListener {

    public final ChinaUSABondF5TodayTrendComponentView view;

    public ChinaUSABondF5TodayTrendRetryListener(ChinaUSABondF5TodayTrendComponentView view) {
        this.view = view;
    }

    @Override
    public final void retry() {
        ChinaUSABondF5TodayTrendComponentView.doRequest(view);
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }
}
