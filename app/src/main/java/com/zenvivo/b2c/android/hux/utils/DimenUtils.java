package com.zenvivo.b2c.android.hux.utils;

import android.content.Context;

/**
 * Screen and dimension sizes in pixels.
 */
public class DimenUtils {

    private DimenUtils() {
    }

    /**
     * Height of the current display in pixels, as the resources report it.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A dimension resource in whole pixels.
     */
    public static int getDimensionPixelSize(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
