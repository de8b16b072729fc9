/*
 * One-value consumer; NO_OP ignores whatever it receives.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

public interface Callback<T> {
    Callback<Object> NO_OP = t -> {
    };

    void accept(T t);
}
