/*
 * Connects the common page's retry link to a fund result fragment: a link click passes this
 * listener to CommonPageRetryNotifier.notifyRetry, and retry() hands the held fragment to
 * FundResultFragment.retryFetch.
 */
package com.evtanix.ifind.market.detail.fund.retrieval;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class FundResultRetryListener implements ICommonPageRetryListener {

    public final FundResultFragment resultFragment;

    public FundResultRetryListener(FundResultFragment resultFragment) {
        this.resultFragment = resultFragment;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public void retry() {
        FundResultFragment.retryFetch(resultFragment);
    }
}
