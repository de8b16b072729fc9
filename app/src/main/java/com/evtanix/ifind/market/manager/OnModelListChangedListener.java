/*
 * Callback that MyTechDataManager.notifyListChanged invokes on each registered listener.
 */
package com.evtanix.ifind.market.manager;

public interface OnModelListChangedListener {
    void onModelListChanged();
}
