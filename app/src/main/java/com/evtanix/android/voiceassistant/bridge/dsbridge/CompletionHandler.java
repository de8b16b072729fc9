/*
 * Callback contract for a finished result, optional value, and progress updates.
 */
package com.evtanix.android.voiceassistant.bridge.dsbridge;

public interface CompletionHandler<T> {
    void complete();
    void complete(T retValue);
    void setProgressData(T value);
}
