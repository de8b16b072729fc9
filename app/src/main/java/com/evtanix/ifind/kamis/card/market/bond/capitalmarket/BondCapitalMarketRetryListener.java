/*
 * Retry handler for the capital market chart fragment. A link click hands this listener to
 * CommonPageRetryNotifier rather than reloading directly, and retry() asks the fragment to refresh
 * its chart.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class BondCapitalMarketRetryListener implements ICommonPageRetryListener {
    public final BondCapitalMarketChartCardFragment fragment;

    public BondCapitalMarketRetryListener(BondCapitalMarketChartCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        // Uses the fragment captured at construction.
        BondCapitalMarketChartCardFragment.refreshChart(fragment);
    }
}
