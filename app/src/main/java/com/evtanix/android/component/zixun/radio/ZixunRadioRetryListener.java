/*
 * Retry hook for the radio list page view: a link click hands this listener to
 * CommonPageRetryNotifier.notifyRetry, and the resulting retry() call runs the static
 * ZixunRadioListPageView.handleRetry on the view passed to the constructor.
 */
package com.evtanix.android.component.zixun.radio;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class ZixunRadioRetryListener implements ICommonPageRetryListener {
    public final ZixunRadioListPageView listPage;

    public ZixunRadioRetryListener(ZixunRadioListPageView listPage) {
        this.listPage = listPage;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        ZixunRadioListPageView.handleRetry(listPage);
    }
}
