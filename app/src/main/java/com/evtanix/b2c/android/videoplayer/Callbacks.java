/*
 * Hands out the shared discard callback cast to any value type, and a no-op result sink.
 */
package com.evtanix.b2c.android.videoplayer;

import androidx.annotation.NonNull;

public final class Callbacks {

    @NonNull
    public static <V> Callback<V> getEmptyCallback() {
        return (Callback<V>) Callback.DISCARD;
    }

    public static void onResult(Object value) {
    }
}
