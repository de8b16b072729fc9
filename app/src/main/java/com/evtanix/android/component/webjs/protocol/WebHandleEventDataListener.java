/*
 * Older listener that hands a parsed web message over; marked deprecated.
 */
package com.evtanix.android.component.webjs.protocol;

@Deprecated
public interface WebHandleEventDataListener {

    void onWebHandleEventDataCallback(final ModelFromWeb modelFromWeb);
}
