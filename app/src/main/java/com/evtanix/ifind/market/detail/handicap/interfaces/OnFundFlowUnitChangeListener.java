/*
 * Single callback that receives a unit index and a unit type as ints.
 */
package com.evtanix.ifind.market.detail.handicap.interfaces;

public interface OnFundFlowUnitChangeListener {
    void onUnitChanged(int unitIndex, int unitType);
}
