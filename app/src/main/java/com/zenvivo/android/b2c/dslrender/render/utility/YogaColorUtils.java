package com.zenvivo.android.b2c.dslrender.render.utility;

import android.graphics.PixelFormat;

public class YogaColorUtils {

    public static int getAlphaType(int color) {
        // Unsigned shift keeps alpha in 0 to 255 even when the sign bit is set.
        int alpha = color >>> 24;
        if (alpha == 0xFF) {
            return PixelFormat.OPAQUE;
        } else if (alpha == 0x00) {
            return PixelFormat.TRANSPARENT;
        } else {
            return PixelFormat.TRANSLUCENT;
        }

    }
    /**
     * The given {@code color} with its alpha channel scaled by {@code alpha} (0-255).
     */
    public static int applyAlpha(int color, int alpha) {
        if (alpha == 255) {
            return color;
        } else if (alpha == 0) {
            return color & 0x00FFFFFF;
        } else {
            int alpha2 = (color >>> 24);
            // Adding alpha >> 7 maps 255 to 256 so the shift by 8 approximates dividing by 255;
            // 0x80 alpha at 128 gives 64.
            int x = (alpha2 * (alpha + (alpha >> 7))) >> 8;
            return (color & 0x00FFFFFF) | (x << 24);
        }
    }

    public static int argbToRgba(int color) {
        // Rotates the colour left by a byte, moving alpha to the bottom, so 0xAARRGGBB becomes
        // 0xRRGGBBAA.
        return color << 8 | (color >>> 24);
    }
}
