/*
 * Passes link clicks to CommonPageRetryNotifier with this listener, and on retry() hands the held
 * container to WechatSubscriptionListContainer.retryLoad.
 */
package com.evtanix.ifind.researchreport.page;

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;

/**
 * 订阅号列表的重试监听：重试时让列表容器重新加载。
 */
public final class SubscriptionListRetryListener implements ICommonPageRetryListener {

    public final WechatSubscriptionListContainer container;

    public SubscriptionListRetryListener(WechatSubscriptionListContainer pContainer) {
        container = pContainer;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        // The container is fixed at construction, so every retry from this listener reloads that
        // same container.
        WechatSubscriptionListContainer.retryLoad(container);
    }
}
