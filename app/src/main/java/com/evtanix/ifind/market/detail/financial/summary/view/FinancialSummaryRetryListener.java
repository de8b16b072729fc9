/*
 * Connects the common page's retry link to a financial summary layout. A link click passes this
 * listener to CommonPageRetryNotifier, and retry() asks the held layout to repeat its request.
 */
package com.evtanix.ifind.market.detail.financial.summary.view;

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;

public final class FinancialSummaryRetryListener implements ICommonPageRetryListener {

    public final FinancialSummaryLayout layout;

    public FinancialSummaryRetryListener(FinancialSummaryLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        FinancialSummaryLayout.retryRequest(layout);
    }

}
