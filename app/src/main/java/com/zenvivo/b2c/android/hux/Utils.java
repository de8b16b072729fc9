/*
 * Portrait checks for a Context, by configuration and by display size.
 */
package com.zenvivo.b2c.android.hux;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class Utils {
    public static boolean isPortrait(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // A configuration that is not portrait still falls back to pixels: landscape with width
        // 1080 and height 1920 returns true, and equal sides give false.
        if (configuration != null && configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        return isPortraitByDisplay(context);
    }

    public static boolean isPortraitByDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels < dm.heightPixels;
    }
}
