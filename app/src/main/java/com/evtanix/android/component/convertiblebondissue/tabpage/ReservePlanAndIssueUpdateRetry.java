/*
 * Retry listener for ReservePlanAndIssueTabPage: a link click is reported to
 * CommonPageRetryNotifier with this listener, and retry() sends the tab page given at construction
 * to the static reloadOnRetryEntry, the same route as the other ReservePlanAndIssue retry
 * listeners.
 */
package com.evtanix.android.component.convertiblebondissue.tabpage;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * ReservePlanAndIssueTabPage 重试点击监听器。
 */
public final class ReservePlanAndIssueUpdateRetry implements ICommonPageRetryListener {

    public final ReservePlanAndIssueTabPage tabPage;

    public ReservePlanAndIssueUpdateRetry(ReservePlanAndIssueTabPage tabPage) {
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
