/*
 * Retry handler for the benchmark interest rate fragment. A link click does not reload anything
 * directly; it hands this listener to CommonPageRetryNotifier, and retry() refreshes the
 * fragment's content.
 */
package com.evtanix.ifind.kamis.card.market.bond.benchmark;

import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;

public final class BondBenchmarkRetryListener implements ICommonPageRetryListener {
    public final BondBenchmarkInterestRateFragment fragment;
    public final LinearLayout container;

    public BondBenchmarkRetryListener(BondBenchmarkInterestRateFragment fragment,
            LinearLayout container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        // The fragment and container captured at construction are passed unchanged, so a retry
        // refreshes that same container.
        BondBenchmarkInterestRateFragment.refreshContent(fragment, container);
    }
}
