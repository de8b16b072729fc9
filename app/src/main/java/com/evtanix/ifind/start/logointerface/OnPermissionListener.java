/*
 * Single no-argument callback for a permission result.
 */
package com.evtanix.ifind.start.logointerface;

public interface OnPermissionListener {
    void onPermissionResult();
}
