/*
 * Retries the detail page content. onLinkClick passes this listener to CommonPageRetryNotifier,
 * and retry() calls RiskMonitorDetailPage.reloadDetail on the stored page.
 */
package com.evtanix.android.riskmonitor.page;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class DetailPageReloadListener implements ICommonPageRetryListener {

    public final RiskMonitorDetailPage detailPage;

    public DetailPageReloadListener(RiskMonitorDetailPage detailPage) {
        this.detailPage = detailPage;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        // Calls reloadDetail, not reloadList, which sets it apart from DetailPageRefreshListener.
        RiskMonitorDetailPage.reloadDetail(detailPage);
    }
}
