/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.render.utility;

import android.content.Context;

/** dp and px: a/b dp to px (int/float), c px to dp. */
public class DPUtil {

    public static int a(Context context, float dp) {
        return Math.round(b(context, dp));
    }

    public static float b(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float c(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int a(Context context, int dp) {
        return a(context, (float) dp);
    }

    public static float b(Context context, int dp) {
        return b(context, (float) dp);
    }

    public static float c(Context context, int px) {
        return c(context, (float) px);
    }
}
