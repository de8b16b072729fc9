/*
 * Receives the outcome of an install: removal of the callback, success with an expiry flag, or an
 * error.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.install;

public interface OnTechInstallCallback {

    void onRemove();

    void onSuccess(boolean expired);

    void onError();
}
