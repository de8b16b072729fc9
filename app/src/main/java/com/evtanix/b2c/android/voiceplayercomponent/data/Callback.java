/*
 * Generic single-result callback: onResult receives the produced value.
 */
package com.evtanix.b2c.android.voiceplayercomponent.data;

public interface Callback<T> {

    void onResult(T data);
}
