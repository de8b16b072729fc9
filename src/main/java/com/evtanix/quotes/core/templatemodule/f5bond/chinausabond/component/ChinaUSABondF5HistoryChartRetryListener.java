/*
 * Links the China–USA bond history chart view to the common-page retry contract. retry() calls the
 * view's static refresh with the stored view, and a link click forwards this listener to the
 * shared retry notifier.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.component;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class ChinaUSABondF5HistoryChartRetryListener implements ICommonPageRetryListener {

    public final ChinaUSABondF5HistoryChartComponentView view;

    public ChinaUSABondF5HistoryChartRetryListener(ChinaUSABondF5HistoryChartComponentView view) {
        this.view = view;
    }

    @Override
    public final void retry() {
        ChinaUSABondF5HistoryChartComponentView.refresh(view);
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }
}
