/*
 * Hooks the common page's retry link to HotTopicPageFragment. A link click passes this listener to
 * CommonPageRetryNotifier, and the later retry callback calls the fragment's static retry with the
 * fragment given to the constructor.
 */
package com.evtanix.ifind.market.first.page.fund;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * <pre>
 * 功能 热门主题的点击加载之后的事件操作
 *
 * </pre>
 */
public final class HotTopicPageFragmentRetryListener implements ICommonPageRetryListener {

    public final HotTopicPageFragment fragment;

    public HotTopicPageFragmentRetryListener(HotTopicPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        // Static call on the fragment's class, given the instance held since construction.
        HotTopicPageFragment.retry(fragment);
    }
}
