/*
 * Single callback that receives one int visibility value when notified of a change.
 */
package com.evtanix.ifind.market.detail.handicap.interfaces;

public interface OnTitleVisibleChangeListener {
    void onTitleVisibleChange(int visible);
}
