/*
 * Connects the common page retry callbacks to a TTOTabCommonWebThirdContent. A link click is
 * forwarded to CommonPageRetryNotifier with this listener, and retry() reloads the held content.
 */
package com.evtanix.ifind.market.detail.template.ttotabweb;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class TTOTabCommonWebRetryListener implements ICommonPageRetryListener {
    public final TTOTabCommonWebThirdContent content;

    public TTOTabCommonWebRetryListener(TTOTabCommonWebThirdContent content) {
        this.content = content;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        // Reloads the held content through its static reloadContent.
        TTOTabCommonWebThirdContent.reloadContent(this.content);
    }
}
