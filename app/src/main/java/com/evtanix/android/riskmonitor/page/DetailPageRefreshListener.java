/*
 * Retries the detail page list. onLinkClick passes this listener to CommonPageRetryNotifier, and
 * retry() calls RiskMonitorDetailPage.reloadList on the stored page.
 */
package com.evtanix.android.riskmonitor.page;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class DetailPageRefreshListener implements ICommonPageRetryListener {

    public final RiskMonitorDetailPage detailPage;

    public DetailPageRefreshListener(RiskMonitorDetailPage detailPage) {
        this.detailPage = detailPage;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        // Reloads the list only; DetailPageReloadListener calls reloadDetail on the same page
        // type.
        RiskMonitorDetailPage.reloadList(detailPage);
    }
}
