/*
 * Connects the Shouxi "more" page to the shared retry controller: onLinkClick passes this listener
 * to CommonPageRetryNotifier.notifyRetry, and retry() maps to the page's reload() rather than a
 * method named retry.
 */
package com.evtanix.android.component.firstpage;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class FirstpageShouxiMoreRetryListener  implements ICommonPageRetryListener {
    public final FirstpageShouxiMore shouxiMorePage;

    public FirstpageShouxiMoreRetryListener(FirstpageShouxiMore firstpageShouxiMore){
        this.shouxiMorePage = firstpageShouxiMore;
    }
    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        shouxiMorePage.reload();
    }
}
