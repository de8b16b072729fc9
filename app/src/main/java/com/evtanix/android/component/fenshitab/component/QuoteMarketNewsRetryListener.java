/*
 * Bridges a common-page retry to QuoteMarketNewsList by reloading the one list captured at
 * construction.
 */
package com.evtanix.android.component.fenshitab.component;

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class QuoteMarketNewsRetryListener implements ICommonPageRetryListener {
    public final QuoteMarketNewsList quoteMarketNewsList;

    public QuoteMarketNewsRetryListener(QuoteMarketNewsList quoteMarketNewsList) {
        this.quoteMarketNewsList = quoteMarketNewsList;
    }

    @Override
    public final void retry() {
        // The static reload receives the captured list as its target, so each listener refreshes
        // only its own list.
        QuoteMarketNewsList.reloadListStatic(quoteMarketNewsList);
    }
}
