/*
 * Holds only a log tag constant and declares no methods.
 */
package com.evtanix.imsdk.http.module;

public class ContactModule {
    private static final String TAG = "ContactModule";

}
