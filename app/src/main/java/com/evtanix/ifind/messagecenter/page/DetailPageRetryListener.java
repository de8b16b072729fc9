/*
 * Adapts a MessageCenterDetailPage to the common page's retry listener. A link click is passed to
 * CommonPageRetryNotifier with this listener, and retry asks the held page, through a static
 * method, for its first page again.
 */
package com.evtanix.ifind.messagecenter.page;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * 明细页面重试监听器。
 *
 * 该类连接通用组件与明细页面，持有页面引用以触发重试。
 */
public final class DetailPageRetryListener implements ICommonPageRetryListener {
    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        // Uses the page given at construction, because the field is final.
        MessageCenterDetailPage.requestFirstPage(detailPage);
    }

    public final MessageCenterDetailPage detailPage;

    /**
     * DetailPageRetryListener 构造方法。
     * 作用：负责初始化
     * 说明：该构造方法用于创建 DetailPageRetryListener 实例并初始化相关状态。
     * @param detailPage 明细页对象
     */
    public DetailPageRetryListener(final MessageCenterDetailPage detailPage) {
        this.detailPage = detailPage;
    }
}
