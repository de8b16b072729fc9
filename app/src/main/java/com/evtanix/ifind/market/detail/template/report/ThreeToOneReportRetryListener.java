package com.evtanix.ifind.market.detail.template.report;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * Retry hook for a report page; a link click goes through the shared notifier, which later calls
 * retry on this listener.
 */
public final class ThreeToOneReportRetryListener implements ICommonPageRetryListener {
    public final ThreeToOneReportPage page;

    public ThreeToOneReportRetryListener(ThreeToOneReportPage page) {
        this.page = page;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        // Delegates to the page's static retry (onRetryClick), which reloads only when the network
        // is connected.
        ThreeToOneReportPage.onRetryClick(this.page);
    }
}
