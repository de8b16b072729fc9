/*
 * Connects the common page retry flow to the overview common page fragment. onLinkClick passes
 * this listener to CommonPageRetryNotifier, and retry() reloads through the static
 * RiskMonitorOverviewCommonPageFragment.refresh.
 */
package com.evtanix.android.riskmonitor.component;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class OverviewCommonPageRetryListener implements ICommonPageRetryListener {

    /**
     * Set once in the constructor, so every retry targets this same fragment.
     */
    public final RiskMonitorOverviewCommonPageFragment commonPageFragment;

    public OverviewCommonPageRetryListener(RiskMonitorOverviewCommonPageFragment commonPageFragment) {
        this.commonPageFragment = commonPageFragment;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        RiskMonitorOverviewCommonPageFragment.refresh(commonPageFragment);
    }
}
