/*
 * Retry listener for a FirstPageReportRankingViewItem. A link click passes this listener to
 * CommonPageRetryNotifier.notifyRetry, and retry() calls the item class's static retryRequest with
 * the wrapped item.
 */
package com.evtanix.android.component.newfirstpage.item;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class FirstPageReportRankingRetryListener implements ICommonPageRetryListener {

    public final FirstPageReportRankingViewItem item;

    public FirstPageReportRankingRetryListener(FirstPageReportRankingViewItem item) {
        this.item = item;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        FirstPageReportRankingViewItem.retryRequest(item);
    }

}
