/*
 * Forwards common page retries to the component search dialog manager. onLinkClick passes this
 * listener to CommonPageRetryNotifier, and retry() calls the static
 * RiskMonitorComponentSearchDialogManager.retry with the stored manager.
 */
package com.evtanix.android.riskmonitor.component;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class SearchDialogRetryListener implements ICommonPageRetryListener {

    /**
     * Final, so each listener retries only the manager it was built with.
     */
    public final RiskMonitorComponentSearchDialogManager searchDialogManager;

    public SearchDialogRetryListener(RiskMonitorComponentSearchDialogManager searchDialogManager) {
        this.searchDialogManager = searchDialogManager;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry(){
        RiskMonitorComponentSearchDialogManager.retry(searchDialogManager);
    }
}
