/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Screen figures in px: a/b window height/width, f/g screen height/width, d density. */
public class ScreenUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int a(Context context) {
        return metrics(context).heightPixels;
    }

    public static int b(Context context) {
        return metrics(context).widthPixels;
    }

    public static float d(Context context) {
        return metrics(context).density;
    }

    public static int f(Context context) {
        return metrics(context).heightPixels;
    }

    public static int g(Context context) {
        return metrics(context).widthPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
