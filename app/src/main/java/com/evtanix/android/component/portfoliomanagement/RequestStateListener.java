/*
 * Callbacks for the start, success and failure of a request.
 */
package com.evtanix.android.component.portfoliomanagement;

public interface RequestStateListener {

    void onRequestStart();

    void onRequestSuccess();

    void onRequestFail();
}
