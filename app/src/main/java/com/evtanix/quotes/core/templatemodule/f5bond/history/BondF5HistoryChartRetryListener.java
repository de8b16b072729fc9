/*
 * Bridges the bond history chart view to the common-page retry contract. retry() invokes the
 * view's static onRetry with the held view, and a link click passes this listener to the shared
 * retry notifier.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.history;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class BondF5HistoryChartRetryListener implements ICommonPageRetryListener {

    public final BondF5HistoryChartComponentView view;

    public BondF5HistoryChartRetryListener(BondF5HistoryChartComponentView view) {
        this.view = view;
    }

    @Override
    public final void retry() {
        BondF5HistoryChartComponentView.onRetry(view);
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }
}
