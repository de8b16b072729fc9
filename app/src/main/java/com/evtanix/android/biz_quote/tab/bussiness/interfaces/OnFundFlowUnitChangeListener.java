/*
 * Callback reporting that the unit at a given position has changed.
 */
package com.evtanix.android.biz_quote.tab.bussiness.interfaces;

public interface OnFundFlowUnitChangeListener {
    void onUnitChanged(int pos, int unit);
}
