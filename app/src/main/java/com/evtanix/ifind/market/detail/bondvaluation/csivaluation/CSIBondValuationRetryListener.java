/*
 * Bridges the common page's retry hook to a CSI bond valuation view: a link click passes this
 * listener to CommonPageRetryNotifier, and retry() asks the held view to reload through its static
 * reload method.
 */
package com.evtanix.ifind.market.detail.bondvaluation.csivaluation;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class CSIBondValuationRetryListener implements ICommonPageRetryListener {
    public final CSIBondValuationView valuationView;

    public CSIBondValuationRetryListener(CSIBondValuationView valuationView) {
        this.valuationView = valuationView;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        CSIBondValuationView.reload(this.valuationView);
    }
}
