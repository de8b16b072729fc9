/*
 * Connects the daily hot "more" page to the shared retry controller: onLinkClick passes this
 * listener to CommonPageRetryNotifier.notifyRetry, and retry() calls the page's own retry().
 */
package com.evtanix.android.component.firstpage;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class FirstpageDailyHotMoreRetryListener implements ICommonPageRetryListener{
    public final FirstpageDailyHotMore dailyHotMorePage;

    public FirstpageDailyHotMoreRetryListener(FirstpageDailyHotMore firstpageDailyHotMore){
        this.dailyHotMorePage = firstpageDailyHotMore;
    }
    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        dailyHotMorePage.retry();
    }
}
