/*
 * Forwards retries for the risk monitor page. onLinkClick passes this listener to
 * CommonPageRetryNotifier, and retry() calls the static RiskMonitorFragment.retry with the
 * fragment captured in the constructor.
 */
package com.evtanix.android.riskmonitor.component;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * 危险监控页面的重试监听
 */
public final class RiskMonitorRetryListener implements ICommonPageRetryListener {

    /**
     * Final, so one listener always retries the same fragment.
     */
    public final RiskMonitorFragment riskMonitorFragment;

    public RiskMonitorRetryListener(RiskMonitorFragment riskMonitorFragment){
        this.riskMonitorFragment = riskMonitorFragment;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry(){
        RiskMonitorFragment.retry(riskMonitorFragment);
    }
}
