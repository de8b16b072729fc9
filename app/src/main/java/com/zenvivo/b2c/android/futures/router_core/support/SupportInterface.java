/*
 * Callback pair for an object being shown or hidden.
 */
package com.zenvivo.b2c.android.futures.router_core.support;

public interface SupportInterface {
    void onShow();

    void onHide();
}
