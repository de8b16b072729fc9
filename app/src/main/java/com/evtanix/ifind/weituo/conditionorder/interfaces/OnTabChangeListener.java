/*
 * Callback that receives one int when a tab changes.
 */
package com.evtanix.ifind.weituo.conditionorder.interfaces;

public interface OnTabChangeListener {
    void onTabChanged(int i);
}
