/*
 * Connects the common page's retry link to the Level1 quotation dialog. A link click is passed to
 * CommonPageRetryNotifier, and retry() hands the stored dialog to the dialog's static retry
 * method.
 */
package com.evtanix.ifind.market.bond.page;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * Level1行情弹窗的重试监听器
 * 
 */
public final class Level1QuotationRetryListener implements ICommonPageRetryListener {

    public final Level1QuotationDialog dialog;

    public Level1QuotationRetryListener(Level1QuotationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        Level1QuotationDialog.retry(dialog);
    }
}
