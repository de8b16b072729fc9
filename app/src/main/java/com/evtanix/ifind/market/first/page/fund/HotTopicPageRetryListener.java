/*
 * Same retry bridge as the fragment listener, but for HotTopicPage. onLinkClick hands this
 * listener to CommonPageRetryNotifier, and retry then passes the held page to HotTopicPage's
 * static retry.
 */
package com.evtanix.ifind.market.first.page.fund;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * <pre>
 * 功能 热门主题的点击页面之后进行的事件调用
 *
 * </pre>
 */
public final class HotTopicPageRetryListener implements ICommonPageRetryListener {

    public final HotTopicPage page;

    public HotTopicPageRetryListener(HotTopicPage page) {
        this.page = page;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        HotTopicPage.retry(page);
    }
}
