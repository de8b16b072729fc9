/*
 * Adapts a MessageCenterOrderPageFragment to ICommonPageRetryListener: a link click hands this
 * listener to CommonPageRetryNotifier.notifyRetry, and retry() forwards to the fragment class's
 * static retry with the held fragment.
 */
package com.evtanix.android.component.systemconfig;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class MessageCenterOrderPageFragmentRetryListener implements ICommonPageRetryListener{
    public final MessageCenterOrderPageFragment fragment;

    public MessageCenterOrderPageFragmentRetryListener(MessageCenterOrderPageFragment param) {
        fragment = param;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        MessageCenterOrderPageFragment.retry(fragment);
    }
}
