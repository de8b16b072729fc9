/*
 * Routes retry actions of a common page to a BondOriginatorIssuerPage. A link click is reported to
 * CommonPageRetryNotifier, and retry() reloads through the page's static retryLoad.
 */
package com.evtanix.android.component.bondissuer;

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;

public final class  BondOriginatorIssuerRetryListener implements ICommonPageRetryListener {
    /**
     * Set once by the constructor so that retry() knows which page to reload.
     */
    public final BondOriginatorIssuerPage page;

    public BondOriginatorIssuerRetryListener(BondOriginatorIssuerPage page){ this.page = page;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        BondOriginatorIssuerPage.retryLoad(page);
    }
}
