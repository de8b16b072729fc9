/*
 * Wraps a PushSettingsFragment as an ICommonPageRetryListener: onLinkClick gives this object to
 * CommonPageRetryNotifier.notifyRetry, and retry() forwards to the static
 * PushSettingsFragment.retryLoad with the kept fragment.
 */
package com.evtanix.android.component.systemconfig;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class PushSettingsFragmentRetryListener implements ICommonPageRetryListener{
    public final PushSettingsFragment fragment;

    public PushSettingsFragmentRetryListener(PushSettingsFragment param) {
        fragment = param;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        PushSettingsFragment.retryLoad(fragment);
    }
}
