/*
 * Converts dp to px with the system display density, adding 0.5 so positive results round to the
 * nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import android.content.res.Resources;

public class DensityUtil {

    /**
     * dp转换为px
     * @param dpValue dp值
     * @return px值
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
