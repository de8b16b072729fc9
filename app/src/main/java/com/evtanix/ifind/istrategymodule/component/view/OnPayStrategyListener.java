/*
 * Declares a single no-argument callback, payStrategy, for implementers to supply.
 */
package com.evtanix.ifind.istrategymodule.component.view;

public interface OnPayStrategyListener {
    void payStrategy();
}
