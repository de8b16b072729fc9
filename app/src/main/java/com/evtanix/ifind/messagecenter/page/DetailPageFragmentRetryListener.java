/*
 * Adapts a MessageCenterDetailPageFragment to the common page's retry listener. A link click is
 * handed to CommonPageRetryNotifier together with this listener, and retry reloads the held
 * fragment's first page through a static call.
 */
package com.evtanix.ifind.messagecenter.page;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * 明细页面 Fragment 重试监听器。
 *
 * 该类连接通用组件与 Fragment，持有引用以触发重试。
 */
public final class DetailPageFragmentRetryListener implements ICommonPageRetryListener {
    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        // Passes the fragment stored at construction, because the field is final and never
        // reassigned.
        MessageCenterDetailPageFragment.reloadFirstPage(fragment);
    }

    public final MessageCenterDetailPageFragment fragment;

    /**
     * DetailPageFragmentRetryListener 构造方法。
     * 作用：负责初始化
     * 说明：该构造方法用于创建 DetailPageFragmentRetryListener 实例并初始化相关状态。
     * @param fragment Fragment 对象
     */
    public DetailPageFragmentRetryListener(final MessageCenterDetailPageFragment fragment) {
        this.fragment = fragment;
    }
}
