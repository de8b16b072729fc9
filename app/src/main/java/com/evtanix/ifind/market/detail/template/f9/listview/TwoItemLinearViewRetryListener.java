/*
 * Retry listener for HXTwoItemLinearView: retry asks that view to refresh as if pulled down, while
 * a link click goes through CommonPageRetryNotifier.
 */
package com.evtanix.ifind.market.detail.template.f9.listview;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class TwoItemLinearViewRetryListener implements ICommonPageRetryListener {
    public final HXTwoItemLinearView linearView;

    public TwoItemLinearViewRetryListener(HXTwoItemLinearView linearView) {
        super();
        this.linearView = linearView;
    }

    @Override
    public final void retry() {
        // Refresh goes through a static helper on the view class, given the stored view.
        HXTwoItemLinearView.triggerDownPullRefresh(this.linearView);
    }

    @Override
    public void onLinkClick() {
        // Passes this listener to the notifier instead of refreshing directly.
        CommonPageRetryNotifier.notifyRetry(this);
    }
}
