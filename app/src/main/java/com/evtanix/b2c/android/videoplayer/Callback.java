package com.evtanix.b2c.android.videoplayer;

/**
 * Single-method callback taking one value; DISCARD accepts any value and passes it to
 * Callbacks.onResult.
 */
public interface Callback<T> {
    void accept(T any);

    Callback<Object> DISCARD = Callbacks::onResult;
}
