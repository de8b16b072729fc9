/*
 * Bridges a common-page retry to BondNYHistoryBond by reloading the one instance captured at
 * construction.
 */
package com.evtanix.android.component.fenshitab.component;

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class BondNYHistoryRetryListener implements ICommonPageRetryListener {
    public final BondNYHistoryBond bondNYHistoryBond;

    public BondNYHistoryRetryListener(BondNYHistoryBond bondNYHistoryBond) {
        this.bondNYHistoryBond = bondNYHistoryBond;
    }

    @Override
    public final void retry() {
        // The reload goes through a static method that takes its target explicitly.
        BondNYHistoryBond.reload(bondNYHistoryBond);
    }
}
