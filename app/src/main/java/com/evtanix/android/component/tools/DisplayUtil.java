/*
 * Converts between dp, sp and pixels using the density values from a context's resources, and
 * reports the screen size in pixels for an activity. Every method first lets a PatchProxy patch
 * supply the result and otherwise computes it directly.
 */
package com.evtanix.android.component.tools;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DisplayUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Multiplies by density and adds 0.5 before the int cast truncates, which rounds positive
     * values to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dipToPx(Context context, float dpValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Float.valueOf(dpValue)}, null, changeQuickRedirect, true, 36811, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    /**
     * Fills a new DisplayMetrics from the default display; heightPixels is the value
     * Display.getMetrics reports, which can be smaller than the physical panel when system bars
     * are left out.
     */
    public static int getScreenHeight(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 36815, new Class[]{Activity.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Same lookup as getScreenHeight but returns widthPixels; both follow the current orientation,
     * so the two values swap on rotation.
     */
    public static int getScreenWidth(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 36814, new Class[]{Activity.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Divides by density with the same +0.5 rounding: 28px at density 2.75 gives about 10.18, plus
     * 0.5 truncated to 10.
     */
    public static int pxToDip(Context context, float pxValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Float.valueOf(pxValue)}, null, changeQuickRedirect, true, 36810, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return (int) ((pxValue / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Uses scaledDensity, which includes the user's font-size setting, so the result differs from
     * pxToDip when text is scaled. At scaledDensity 3.0, 33px gives 11 + 0.5, truncated to 11.
     */
    public static int pxToSp(Context context, float pxValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Float.valueOf(pxValue)}, null, changeQuickRedirect, true, 36812, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return (int) ((pxValue / context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    /**
     * The inverse of pxToSp: 14sp at scaledDensity 3.0 gives 42 + 0.5, truncated to 42.
     */
    public static int spToPx(Context context, float spValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Float.valueOf(spValue)}, null, changeQuickRedirect, true, 36813, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return (int) ((context.getResources().getDisplayMetrics().scaledDensity * spValue) + 0.5f);
    }
}
