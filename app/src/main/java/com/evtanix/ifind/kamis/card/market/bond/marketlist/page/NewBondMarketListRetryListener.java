/*
 * Retry handler for the bond market list page. A link click hands this listener to
 * CommonPageRetryNotifier, and retry() asks the page to resend its request.
 */
package com.evtanix.ifind.kamis.card.market.bond.marketlist.page;

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;

public final class NewBondMarketListRetryListener implements ICommonPageRetryListener {
    public final NewBondMarketCommonListPage listPage;

    public NewBondMarketListRetryListener(NewBondMarketCommonListPage listPage) {
        this.listPage = listPage;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        // Uses the list page captured at construction.
        NewBondMarketCommonListPage.retryRequest(listPage);
    }
}
