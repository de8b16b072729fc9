/*
 * Connects the common page's retry link to a fund graph layout: a link click passes this listener
 * to CommonPageRetryNotifier.notifyRetry, and retry() hands the held layout to
 * FundCommonGraphLayout.retryLoad.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.view;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class FundGraphRetryListener implements ICommonPageRetryListener {
    public final FundCommonGraphLayout graphLayout;

    public FundGraphRetryListener(FundCommonGraphLayout graphLayout) {
        this.graphLayout = graphLayout;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public void retry() {
        FundCommonGraphLayout.retryLoad(graphLayout);
    }
}
