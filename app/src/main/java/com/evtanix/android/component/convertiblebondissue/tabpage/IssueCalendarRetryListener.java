/*
 * Retry listener for the convertible-bond issue calendar tab page: a link click is handed to
 * CommonPageRetryNotifier together with this listener, and retry() passes the held tab page to the
 * static IssueCalendarTabPage.refreshPage.
 */
package com.evtanix.android.component.convertiblebondissue.tabpage;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * 可转债发行日历重试点击监听器。
 */
public final class IssueCalendarRetryListener implements ICommonPageRetryListener {

    public final IssueCalendarTabPage tabPage;

    public IssueCalendarRetryListener(IssueCalendarTabPage tabPage) {
        this.tabPage = tabPage;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        IssueCalendarTabPage.refreshPage(tabPage);
    }
}
