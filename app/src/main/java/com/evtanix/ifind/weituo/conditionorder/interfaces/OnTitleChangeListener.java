/*
 * Callback that receives one int when a title tab changes.
 */
package com.evtanix.ifind.weituo.conditionorder.interfaces;

public interface OnTitleChangeListener {
    void onTitileTabChanged(int i);
}
