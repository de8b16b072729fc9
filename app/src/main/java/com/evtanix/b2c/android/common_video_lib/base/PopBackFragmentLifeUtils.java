/*
 * A final holder of one static bind method, which accepts a PopBackFragmentLifeInterface and
 * leaves it untouched.
 */
package com.evtanix.b2c.android.common_video_lib.base;

public final class PopBackFragmentLifeUtils {
    public static void bind(PopBackFragmentLifeInterface popBackFragmentLifeInterface) {
    }
}
