/*
 * Retry listener for HXTwoItemListView that triggers a pull-down refresh on retry and hands link
 * clicks to CommonPageRetryNotifier.
 */
package com.evtanix.ifind.market.detail.template.f9.listview;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class TwoItemListViewRetryListener implements ICommonPageRetryListener {
    public final HXTwoItemListView listView;

    public TwoItemListViewRetryListener(HXTwoItemListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public final void retry() {
        // Uses the view class's static helper with the stored list view.
        HXTwoItemListView.invokeDownPullRefresh(this.listView);
    }

    @Override
    public void onLinkClick() {
        // Forwards this listener to the shared notifier rather than refreshing here.
        CommonPageRetryNotifier.notifyRetry(this);
    }
}
