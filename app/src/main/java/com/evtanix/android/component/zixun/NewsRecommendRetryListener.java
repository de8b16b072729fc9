/*
 * Adapts the common page's retry callback to a news recommend list by forwarding each retry() to
 * the static NewsRecommendListView.retry with the wrapped view.
 */
package com.evtanix.android.component.zixun;

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class NewsRecommendRetryListener implements ICommonPageRetryListener {
    public final NewsRecommendListView listView;

    public NewsRecommendRetryListener(NewsRecommendListView newsRecommendListView) {
        this.listView = newsRecommendListView;
    }

    @Override // ICommonPageRetryListener
    public final void retry() {
        NewsRecommendListView.retry(this.listView);
    }
}
