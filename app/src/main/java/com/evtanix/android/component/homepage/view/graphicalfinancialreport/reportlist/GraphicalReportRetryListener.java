/*
 * The two callbacks act separately: onLinkClick passes this listener to
 * CommonPageRetryNotifier.notifyRetry, while retry hands the manager given at construction to the
 * static GraphicalFinancialReportManager.refresh.
 */
package com.evtanix.android.component.homepage.view.graphicalfinancialreport.reportlist;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * Forwards page retries to the report manager.
 */
public final class GraphicalReportRetryListener implements ICommonPageRetryListener {

    private final GraphicalFinancialReportManager manager;

    public GraphicalReportRetryListener(GraphicalFinancialReportManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        GraphicalFinancialReportManager.refresh(manager);
    }
}
