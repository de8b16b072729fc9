/*
 * Retry listener for the convertible-bond issue calendar: a link click is reported to
 * CommonPageRetryNotifier with this listener as the argument, and retry() refreshes the held tab
 * page through the static IssueCalendarTabPage.refreshPage.
 */
package com.evtanix.android.component.convertiblebondissue.tabpage;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * 可转债发行日历重试点击监听器。
 */
public final class IssueCalendarReloadRetry implements ICommonPageRetryListener {

    public final IssueCalendarTabPage tabPage;

    public IssueCalendarReloadRetry(IssueCalendarTabPage tabPage) {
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
