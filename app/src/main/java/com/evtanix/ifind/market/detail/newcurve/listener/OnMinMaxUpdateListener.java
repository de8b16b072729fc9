/*
 * Argument-less callback that CurveMinMaxShareManager.notifyListeners invokes on each registered
 * listener.
 */
package com.evtanix.ifind.market.detail.newcurve.listener;

public interface OnMinMaxUpdateListener {
    void onMinMaxUpdated();
}
