/*
 * Connects a common page's retry link to a SelfCodeGroupListDialog: a link click calls
 * CommonPageRetryNotifier.notifyRetry with this listener, and retry() passes the stored dialog to
 * SelfCodeGroupListDialog.triggerRetry.
 */
package com.evtanix.android.component.selfcode.group;

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;

public final class SelfCodeGroupListRetryListener implements ICommonPageRetryListener {

    public final SelfCodeGroupListDialog dialog;

    public SelfCodeGroupListRetryListener(SelfCodeGroupListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        SelfCodeGroupListDialog.triggerRetry(dialog);
    }
}
