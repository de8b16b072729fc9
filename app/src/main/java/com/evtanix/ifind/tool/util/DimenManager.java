package com.evtanix.ifind.tool.util;

import android.content.Context;

/**
 * Sizes given for a screen of one density, worked out for the screen in use.
 */
public class DimenManager {

    /**
     * A pixel size laid out for a screen of baseDensityDpi (e.g. 240 for hdpi), scaled to the
     * density of the context's screen.
     */
    public static float pxToDp(Context context, float pixel, int baseDensityDpi) {
        if (context == null || baseDensityDpi <= 0) {
            return pixel;
        }
        return pixel * context.getResources().getDisplayMetrics().densityDpi / baseDensityDpi;
    }
}
