/*
 * Lets a MessageCenterOrderPage act as an ICommonPageRetryListener: onLinkClick passes this object
 * to CommonPageRetryNotifier.notifyRetry, and retry() calls the static
 * MessageCenterOrderPage.retry on the stored page.
 */
package com.evtanix.android.component.systemconfig;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class MessageCenterOrderPageRetryListener implements ICommonPageRetryListener{
    public final MessageCenterOrderPage page;

    public MessageCenterOrderPageRetryListener(MessageCenterOrderPage param) {
        page = param;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        MessageCenterOrderPage.retry(page);
    }
}
