/*
 * Connects a HangQingFinancingBasePageFragment to the common page retry interface. onLinkClick
 * passes this listener to CommonPageRetryNotifier.notifyRetry, and retry() calls the fragment
 * class's static retryRequest with the stored fragment.
 */
package com.evtanix.android.component.financing.page;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class FinancingBaseFragmentRetryListener implements ICommonPageRetryListener {
    /**
     * This is set once in the constructor and is the listener's only state.
     */
    public final HangQingFinancingBasePageFragment fragment;

    public FinancingBaseFragmentRetryListener(HangQingFinancingBasePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        HangQingFinancingBasePageFragment.retryRequest(this.fragment);
    }
}
