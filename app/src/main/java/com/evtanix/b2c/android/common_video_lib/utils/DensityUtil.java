/*
 * Converts dp to pixels and measures the screen, window and status bar. Width and height readers
 * prefer the laid-out decor view and fall back to display metrics while it still measures 0; the
 * real-size readers use getRealMetrics through getRealMetrics2. getStatusBarHeight trusts the
 * window's visible top only when it is positive and at most twice 25 dp. Otherwise it reads the
 * platform status_bar_height dimension through getStatusBarHeightFromRes. A null Activity gives 0
 * from the width, height and real-size readers.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DensityUtil {
    /**
     * Bounds on the ratio of rounded to truncated status bar pixel sizes, used in
     * getStatusBarHeightFromRes.
     */
    private static final float MAX_SCALE = 1.3f;
    private static final float MIN_SCALE = 0.8f;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int dpToPx(float dp) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{Float.valueOf(dp)}, null, changeQuickRedirect, true, 47210, new Class[]{Float.TYPE}, Integer.TYPE);
        // Adding 0.5 before the int cast rounds positive values half up: 25 dp at density 2.75 is
        // 68.75, then 69.25, then 69. Density comes from Resources.getSystem(), not from any
        // Context.
        return stub.isSupported ? ((Integer) stub.result).intValue() : (int) ((dp * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 47211, new Class[]{Activity.class}, Integer.TYPE);
        if (stub.isSupported) {
            return ((Integer) stub.result).intValue();
        }

        int measuredWidth = 0;
        if (activity != null) {
            if (activity.getWindow() != null) {
                // getMeasuredWidth stays 0 until the decor view has been measured, and the
                // display-metrics fallback below covers that case.
                measuredWidth = activity.getWindow().getDecorView().getMeasuredWidth();
            }
            if (measuredWidth == 0) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                measuredWidth = displayMetrics.widthPixels;
            }
        }
        return measuredWidth;
    }

    /**
     * When withStatusBar is false, the status bar height is subtracted. If the measured height is 0, the full
     * display height is returned instead, without that subtraction.
     */
    public static int getScreenHeight(Activity activity, boolean withStatusBar) {
        int height = 0;
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{activity, Byte.valueOf(withStatusBar ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 47212, new Class[]{Activity.class, Boolean.TYPE}, Integer.TYPE);
        if (stub.isSupported) {
            return ((Integer) stub.result).intValue();
        }
        if (activity != null) {
            if (activity.getWindow() != null) {
                height = activity.getWindow().getDecorView().getMeasuredHeight();
                if (!withStatusBar && height != 0) {
                    // The activity serves both as the context and as the window source for the
                    // status bar lookup.
                    height -= getStatusBarHeight(activity, activity);
                }
            }
            if (height == 0) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                return displayMetrics.heightPixels;
            }
        }
        return height;
    }

    private static DisplayMetrics getRealMetrics2(Activity activity) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 47218, new Class[]{Activity.class}, DisplayMetrics.class);
        if (stub.isSupported) {
            return (DisplayMetrics) stub.result;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (activity != null) {
            // getRealMetrics reports the full display size, including the areas under system bars;
            // a null activity leaves every field at 0.
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            return displayMetrics;
        }
        return displayMetrics;
    }

    public static int getStatusBarHeight(Context context, Activity activity) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{context, activity}, null, changeQuickRedirect, true, 47213, new Class[]{Context.class, Activity.class}, Integer.TYPE);
        if (stub.isSupported) {
            return ((Integer) stub.result).intValue();
        }
        int visibleTop = activity != null ? getVisibleTop(activity, 0) : 0;
        int dpToPx = dpToPx(25.0f);
        // The window value is used only when it lies between 1 and twice 25 dp; at density 2.75,
        // 25 dp is 69, so a top of 0 or above 138 leads to the resource lookup.
        if (context != null && (visibleTop <= 0 || visibleTop > dpToPx * 2)) {
            int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                // If context is null or no such dimension exists, the window value is returned
                // even when out of range, 0 included.
                visibleTop = getStatusBarHeightFromRes(context, dpToPx, identifier);
            }
        }
        return visibleTop;
    }

    private static int getVisibleTop(Activity activity, int defaultTop) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{activity, Integer.valueOf(defaultTop)}, null, changeQuickRedirect, true, 47215, new Class[]{Activity.class, Integer.TYPE}, Integer.TYPE);
        if (stub.isSupported) {
            return ((Integer) stub.result).intValue();
        }
        Window window = activity.getWindow();
        if (window != null) {
            Rect rect = new Rect();
            // rect.top is how far the visible frame starts below the window's top edge.
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            return rect.top;
        }
        return defaultTop;
    }

    /**
     * defaultHeight is the 25dp fallback and resId is the resource id. When the rounded pixel size is within
     * 0.8–1.3 of the truncated size, the truncated value is used. A result of defaultHeight/3 or less is
     * treated as implausible, and defaultHeight is returned instead.
     */
    private static int getStatusBarHeightFromRes(Context context, int defaultHeight, int resId) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{context, Integer.valueOf(defaultHeight), Integer.valueOf(resId)}, null, changeQuickRedirect, true, 47214, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (stub.isSupported) {
            return ((Integer) stub.result).intValue();
        }
        // getDimensionPixelSize rounds the scaled size, while the cast of getDimension truncates
        // it; for 66.6 px these give 67 and 66.
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(resId);
        int dimension = (int) context.getResources().getDimension(resId);
        float scale = 0.0f;
        // A truncated size of 0 leaves scale at 0, below MIN_SCALE, so the rounded size is kept;
        // 67 over 66 gives about 1.015, so 66 is used.
        if (dimension != 0) {
            scale = (dimensionPixelSize * 1.0f) / dimension;
        }
        // use the truncated dimension while both values stay close to each other
        if (!(scale < MIN_SCALE) && !(scale > MAX_SCALE)) {
            dimensionPixelSize = dimension;
        }
        // For example, if defaultHeight is 69, any size of 23 or less returns 69.
        return dimensionPixelSize > defaultHeight / 3 ? dimensionPixelSize : defaultHeight;
    }

    public static int getRealScreenHeight(Activity activity) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 47217, new Class[]{Activity.class}, Integer.TYPE);
        if (stub.isSupported) {
            return ((Integer) stub.result).intValue();
        }
        // Math.max keeps the result at 0 or above.
        return Math.max(getRealMetrics2(activity).heightPixels, 0);
    }

    public static int getRealScreenWidth(Activity activity) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 47216, new Class[]{Activity.class}, Integer.TYPE);
        if (stub.isSupported) {
            return ((Integer) stub.result).intValue();
        }
        return Math.max(getRealMetrics2(activity).widthPixels, 0);
    }
}
