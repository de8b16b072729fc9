/*
 * Connects the shared retry page to AiSourceDetailFragment. retry() calls the fragment's static
 * reload with the held fragment, and a link click goes to CommonPageRetryNotifier with this
 * listener.
 */
package com.tordabex.fragment;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class AiSourceDetailRetryListener implements ICommonPageRetryListener {
    public final AiSourceDetailFragment fragment;

    public AiSourceDetailRetryListener(AiSourceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void retry() {
        AiSourceDetailFragment.reload(this.fragment);
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }
}
