/*
 * Request retry listener for ReservePlanAndIssueTabPage: its link click is handed to
 * CommonPageRetryNotifier with this listener, and its retry() calls the static reloadOnRetryEntry
 * on the held tab page, as ReservePlanAndIssueDataRetry does.
 */
package com.evtanix.android.component.convertiblebondissue.tabpage;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * ReservePlanAndIssueTabPage 请求重试点击监听器。
 */
public final class ReservePlanAndIssueReloadRetry implements ICommonPageRetryListener {

    public final ReservePlanAndIssueTabPage tabPage;

    public ReservePlanAndIssueReloadRetry(ReservePlanAndIssueTabPage tabPage) {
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
