/*
 * Retry handler for the real-time financial aspect fragment. A link click hands this listener to
 * CommonPageRetryNotifier rather than reloading directly, and retry() asks the fragment to reload.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class BondFinancialAspectRetryListener implements ICommonPageRetryListener {
    public final BondFinancialAspectRealTimeFragment fragment;

    public BondFinancialAspectRetryListener(BondFinancialAspectRealTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        // Uses the fragment captured at construction.
        BondFinancialAspectRealTimeFragment.reload(fragment);
    }
}
