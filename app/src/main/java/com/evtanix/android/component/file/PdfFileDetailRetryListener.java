/*
 * Connects a PdfFileDetailPage to the common page retry callbacks. onLinkClick passes this
 * listener to CommonPageRetryNotifier.notifyRetry, and retry() calls the static
 * PdfFileDetailPage.retryRequest with the stored page.
 */
package com.evtanix.android.component.file;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class PdfFileDetailRetryListener implements ICommonPageRetryListener {

    public final PdfFileDetailPage page;

    public PdfFileDetailRetryListener(PdfFileDetailPage page) {
        this.page = page;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        PdfFileDetailPage.retryRequest(this.page);
    }
}
