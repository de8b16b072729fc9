/*
 * Bridges the shared retry page to AddAiKnowledgeFragment: retry() passes the held fragment to
 * that fragment's static retry method. A link click is reported to CommonPageRetryNotifier with
 * this listener as the argument.
 */
package com.tordabex.fragment;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class AddAiKnowledgeRetryListener implements ICommonPageRetryListener {
    public final AddAiKnowledgeFragment fragment;

    public AddAiKnowledgeRetryListener(AddAiKnowledgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void retry() {
        AddAiKnowledgeFragment.retry(fragment);
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }
}
