/*
 * Listener with a single no-argument callback, fired when password setting completes.
 */
package com.evtanix.ifind.weituo.component;

public interface OnSetBindingQuickPasswordListener {
    void onPwdSetComplete();
}
