/*
 * Retry listener for NewF10ThirdContent: a link click is passed to CommonPageRetryNotifier with
 * this listener, and retry() calls NewF10ThirdContent.onViewShown on the stored content again.
 */
package com.evtanix.ifind.market.detail.template.newf10;

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;

public final class NewF10ThirdRetryListener implements ICommonPageRetryListener {
    public final NewF10ThirdContent content;

    public NewF10ThirdRetryListener(NewF10ThirdContent content) {
        this.content = content;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        NewF10ThirdContent.onViewShown(this.content);
    }
}
