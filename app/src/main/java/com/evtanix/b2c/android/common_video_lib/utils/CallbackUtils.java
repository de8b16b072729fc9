/*
 * Hands out the shared Callback.NO_OP cast to whatever value type the caller asks for, and offers
 * ignore(), which discards its argument.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import androidx.annotation.NonNull;

public final class CallbackUtils {

    @NonNull
    public static <V> Callback<V> getCallback() {
        //noinspection unchecked
        return (Callback<V>) Callback.NO_OP;
    }

    public static void ignore(Object object) {
    }

}
