/*
 * Connects a HangQingFinancingBasePage to the common page retry interface. onLinkClick hands this
 * listener to CommonPageRetryNotifier.notifyRetry, and retry() calls the static
 * HangQingFinancingBasePage.retryRequest with the page set at construction.
 */
package com.evtanix.android.component.financing.page;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class FinancingBasePageRetryListener implements ICommonPageRetryListener {

    public final HangQingFinancingBasePage page;

    public FinancingBasePageRetryListener(HangQingFinancingBasePage page) {
        this.page = page;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        HangQingFinancingBasePage.retryRequest(this.page);
    }
}
