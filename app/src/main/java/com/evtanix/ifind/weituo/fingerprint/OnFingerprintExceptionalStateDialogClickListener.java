/*
 * A single callback that reports a state, which button was pressed and a checked flag.
 */
package com.evtanix.ifind.weituo.fingerprint;

public interface OnFingerprintExceptionalStateDialogClickListener {
    void onExceptionalStateClick(int state, boolean isPositive, boolean isChecked);
}
