/*
 * Retries the whole-set settings page. onLinkClick passes this listener to
 * CommonPageRetryNotifier, and retry() calls the static RiskMonitorWholeSetPage.reloadPage with
 * the page stored at construction.
 */
package com.evtanix.android.riskmonitor.setting;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class WholeSetRetryListener implements ICommonPageRetryListener {

    public final RiskMonitorWholeSetPage wholeSetPage;

    public WholeSetRetryListener(RiskMonitorWholeSetPage wholeSetPage) {
        this.wholeSetPage = wholeSetPage;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        // Reloads the entire page held by this listener.
        RiskMonitorWholeSetPage.reloadPage(wholeSetPage);
    }
}
