/*
 * Wraps a PushSettings instance as an ICommonPageRetryListener: a link click hands this object to
 * CommonPageRetryNotifier.notifyRetry, and retry() calls the static PushSettings.retry on it.
 */
package com.evtanix.android.component.systemconfig;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class PushSettingsRetryListener implements ICommonPageRetryListener{
    public final PushSettings settings;

    public PushSettingsRetryListener(PushSettings param) {
        settings = param;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        PushSettings.retry(settings);
    }
}
