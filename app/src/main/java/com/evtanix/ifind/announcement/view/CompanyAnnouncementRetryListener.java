/*
 * Routes the common page's retry callbacks for the my-subscription layout. A link click is passed
 * to CommonPageRetryNotifier with this listener, and retry() reloads the tabs of the layout given
 * at construction.
 */
package com.evtanix.ifind.announcement.view;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * 重试时触发的回调。
 */
public final class CompanyAnnouncementRetryListener implements ICommonPageRetryListener {

    public final CompanyAnnouncementMySubscriptionLayout layout;

    public CompanyAnnouncementRetryListener(CompanyAnnouncementMySubscriptionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        CompanyAnnouncementMySubscriptionLayout.triggerLoadTabs(layout);
    }
}
