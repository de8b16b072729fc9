/*
 * Reads screen density and pixel size from the DisplayMetrics of a context's resources;
 * getLongerSide and getShorterSide combine width and height with max and min. Each reader returns
 * 0 when the context or its resources are null.
 */
package com.evtanix.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DisplayUtils {
    private static final String TAG = "DisplayUtils";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取屏幕密度
     */
    public static float getDensity(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 110613, new Class[]{Context.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        if(context != null && context.getResources() != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Density is the dp-to-px scale, e.g. 3.0 turns 16dp into 48px.
            return displayMetrics.density;
        }
        return 0;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 110610, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if(context != null && context.getResources() != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            return displayMetrics.heightPixels;
        }
        return 0;
    }

    /**
     * 获取屏幕宽高中较长的一边
     */
    public static int getLongerSide(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 110612, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // widthPixels and heightPixels follow the current orientation, so max and min give a side
        // that stays fixed on rotation, e.g. 1080x2340 gives 2340 either way.
        return Math.max(getScreenWidth(context), getScreenHeight(context));

    }

    /**
     * 获取屏幕宽高中较短的一边
     */
    public static int getShorterSide(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 110611, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null context gives min(0, 0) = 0.
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 110609, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if(context != null && context.getResources() != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            return displayMetrics.widthPixels;
        }
        return 0;
    }
}
