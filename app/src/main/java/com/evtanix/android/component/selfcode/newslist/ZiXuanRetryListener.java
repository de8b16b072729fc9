/*
 * Forwards the common page's retry action to the static ZiXuanZXPage.retryLoad for the page given
 * at construction; link clicks use the interface's default behaviour.
 */
package com.evtanix.android.component.selfcode.newslist;

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class ZiXuanRetryListener implements ICommonPageRetryListener {

    public final ZiXuanZXPage page;

    public ZiXuanRetryListener(ZiXuanZXPage page) {
        this.page = page;
    }

    @Override
    public final void retry() {
        ZiXuanZXPage.retryLoad(page);
    }

    @Override
    public void onLinkClick() {
        ICommonPageRetryListener.super.onLinkClick();
    }
}
