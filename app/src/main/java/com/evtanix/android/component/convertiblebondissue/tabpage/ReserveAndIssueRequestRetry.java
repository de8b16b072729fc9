/*
 * Retry listener for ReserveAndIssueSubTabPage: its link click goes to CommonPageRetryNotifier
 * with this listener, and its retry() passes the held sub tab page to the static retryFirstPage,
 * the same route ReserveAndIssueReloadRetry takes.
 */
package com.evtanix.android.component.convertiblebondissue.tabpage;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * ReserveAndIssueSubTabPage 重试点击监听器。
 */
public final class ReserveAndIssueRequestRetry implements ICommonPageRetryListener {

    public final ReserveAndIssueSubTabPage subTabPage;

    public ReserveAndIssueRequestRetry(ReserveAndIssueSubTabPage subTabPage) {
        this.subTabPage = subTabPage;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        ReserveAndIssueSubTabPage.retryFirstPage(subTabPage);
    }
}
