/*
 * Callback that receives one typed return value.
 */
package com.evtanix.android.voiceassistant.bridge.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
