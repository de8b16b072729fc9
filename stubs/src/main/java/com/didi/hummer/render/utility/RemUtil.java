/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.render.utility;

/** The rem unit of styles: one rem is a fixed share of the base width (d sets the width, px). */
public class RemUtil {

    private static final float REM_BASE = 750f;
    private static float baseWidth;

    public static void d(float width) {
        baseWidth = width;
    }

    /** Pixels of the given rem value. */
    public static float a(float rem) {
        return rem * baseWidth / REM_BASE;
    }
}
