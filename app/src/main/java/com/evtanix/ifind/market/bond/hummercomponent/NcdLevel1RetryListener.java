/*
 * Adapts a held NcdLevel1QuotationComponentView to ICommonPageRetryListener: a link click hands
 * this listener to CommonPageRetryNotifier, and retry passes the view fixed at construction to the
 * static NcdLevel1QuotationComponentView.retry.
 */
package com.evtanix.ifind.market.bond.hummercomponent;

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;

/**
 * Forwards common page retry requests to the NCD level-1 quotation view.
 */
public final class NcdLevel1RetryListener implements ICommonPageRetryListener {

    public final NcdLevel1QuotationComponentView view;

    public NcdLevel1RetryListener(NcdLevel1QuotationComponentView view) {
        this.view = view;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        NcdLevel1QuotationComponentView.retry(view);
    }
}
