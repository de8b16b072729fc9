/*
 * Routes the common page's retry callbacks for an announcement list. A link click is passed to
 * CommonPageRetryNotifier with this listener, and retry() reruns the entry load through the logic
 * object given at construction.
 */
package com.evtanix.ifind.announcement.list;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * 页面重试回调，转交给 CommonAnnouncementListLogic 处理。
 */
public final class CommonAnnouncementListRetryListener implements ICommonPageRetryListener {
    public final CommonAnnouncementListLogic logic;

    public CommonAnnouncementListRetryListener(CommonAnnouncementListLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        CommonAnnouncementListLogic.retryLoadEntry(logic);
    }
}
