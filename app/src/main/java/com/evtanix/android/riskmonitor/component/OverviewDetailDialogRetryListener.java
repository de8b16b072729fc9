/*
 * Routes common page retries to the overview detail dialog. onLinkClick passes this listener to
 * CommonPageRetryNotifier, and retry() calls RiskMonitorOverviewDetailDialog.Companion.retry with
 * the stored dialog.
 */
package com.evtanix.android.riskmonitor.component;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class OverviewDetailDialogRetryListener implements ICommonPageRetryListener {

    /**
     * Held for the lifetime of this listener; it is the only dialog retried.
     */
    public final RiskMonitorOverviewDetailDialog detailDialog;

    public OverviewDetailDialogRetryListener(RiskMonitorOverviewDetailDialog detailDialog) {
        this.detailDialog = detailDialog;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        RiskMonitorOverviewDetailDialog.Companion.retry(detailDialog);
    }
}
