/*
 * Callback for a finished request, given its tag, result and cursor.
 */
package com.evtanix.android.component.supercall.util;

public interface OnRequestFinishListener {

    void onRequestFinish(String requestTag, Object result, int cursor);

}
