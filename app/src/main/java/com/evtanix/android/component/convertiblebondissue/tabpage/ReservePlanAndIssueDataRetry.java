/*
 * Retry listener for ReservePlanAndIssueTabPage: a link click is reported to
 * CommonPageRetryNotifier with this listener as the argument, and retry() passes the tab page
 * given at construction to the static ReservePlanAndIssueTabPage.reloadOnRetryEntry.
 */
package com.evtanix.android.component.convertiblebondissue.tabpage;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * ReservePlanAndIssueTabPage 重试点击监听器。
 */
public final class ReservePlanAndIssueDataRetry implements ICommonPageRetryListener {

    public final ReservePlanAndIssueTabPage tabPage;

    public ReservePlanAndIssueDataRetry(ReservePlanAndIssueTabPage tabPage) {
        this.tabPage = tabPage;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        ReservePlanAndIssueTabPage.reloadOnRetryEntry(tabPage);
    }
}
