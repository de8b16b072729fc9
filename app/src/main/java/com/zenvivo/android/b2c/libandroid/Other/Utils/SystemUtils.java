package com.zenvivo.android.b2c.libandroid.Other.Utils;

import android.content.Context;

/**
 * Sizes the guides draw with: dp to pixels, and the status bar height.
 */
public class SystemUtils {

    private SystemUtils() {
    }

    /**
     * Pixels for a size in dp, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Height of the status bar in pixels, 0 when the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
