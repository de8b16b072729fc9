/*
 * Connects FirstPageOtherDailyHot to the shared retry controller: onLinkClick hands this listener
 * to CommonPageRetryNotifier.notifyRetry, and retry() calls the page's refresh().
 */
package com.evtanix.android.component.firstpage;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * 每日热榜刷新
 */
public final class FirstPageOtherDailyHotRetryListener implements ICommonPageRetryListener{
    public final FirstPageOtherDailyHot dailyHotPage;

    public FirstPageOtherDailyHotRetryListener(FirstPageOtherDailyHot firstPageOtherDailyHot){
        this.dailyHotPage = firstPageOtherDailyHot;
    }
    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        // A retry request becomes a full refresh() of the page.
        dailyHotPage.refresh();
    }
}
