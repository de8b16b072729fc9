/*
 * Single callback that receives the update time as a String value.
 */
package com.evtanix.ifind.market.detail.handicap.interfaces;

public interface OnUpdateTimeChangeListener {
    void onUpdateTimeChange(String updateTime);
}
