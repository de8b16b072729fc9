/*
 * Retry hook for the financial breakfast list page: a link click hands this listener to
 * CommonPageRetryNotifier.notifyRetry, and the resulting retry() call runs the static
 * FinancialBreakfastListPage.handleRetry on the page passed to the constructor.
 */
package com.evtanix.android.component.zixun.breakfast;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class FinancialBreakfastRetryListener implements ICommonPageRetryListener {
    public final FinancialBreakfastListPage listPage;

    public FinancialBreakfastRetryListener(FinancialBreakfastListPage listPage) {
        this.listPage = listPage;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        FinancialBreakfastListPage.handleRetry(listPage);
    }
}
