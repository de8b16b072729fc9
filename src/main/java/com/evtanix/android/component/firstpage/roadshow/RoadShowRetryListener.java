/*
 * Retry listener bound to one RoadShowOverPageView: a link click reports this listener to
 * CommonPageRetryNotifier, and retry asks the view to reload its page.
 */
package com.evtanix.android.component.firstpage.roadshow;

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;

public final class RoadShowRetryListener implements ICommonPageRetryListener {

    /**
     * Set once in the constructor; retry always reloads this same view.
     */
    public final RoadShowOverPageView overPageView;

    public RoadShowRetryListener(RoadShowOverPageView overPageView) {
        this.overPageView = overPageView;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        RoadShowOverPageView.access$reloadPage(overPageView);
    }
}
