/*
 * Supplies one shared linear TimeInterpolator whose output equals its input, so animations driven
 * by it keep a constant speed. The private constructor leaves INSTANCE as the only instance.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.animation.TimeInterpolator;

/**
 * 插值为线性的插值器
 */
public final class IdentityInterpolator implements TimeInterpolator {

    public static final IdentityInterpolator INSTANCE = new IdentityInterpolator();

    private IdentityInterpolator() {
    }

    @Override
    public final float getInterpolation(float input) {
        return input;
    }
}
