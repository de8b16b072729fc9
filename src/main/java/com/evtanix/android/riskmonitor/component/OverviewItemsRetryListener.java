/*
 * Connects the common page retry flow to the overview items fragment. onLinkClick passes this
 * listener to CommonPageRetryNotifier, and retry() calls the static
 * RiskMonitorOverviewItemsFragment.reloadFragment with the stored fragment.
 */
package com.evtanix.android.riskmonitor.component;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class OverviewItemsRetryListener implements ICommonPageRetryListener {

    /**
     * Set once in the constructor, so every retry reloads this same fragment.
     */
    public final RiskMonitorOverviewItemsFragment itemsFragment;

    public OverviewItemsRetryListener(RiskMonitorOverviewItemsFragment itemsFragment){
        this.itemsFragment = itemsFragment;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry(){
        RiskMonitorOverviewItemsFragment.reloadFragment(itemsFragment);
    }
}
