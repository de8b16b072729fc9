/*
 * Static entry point for theme state and for theme-dependent colors, drawables and bitmaps. Each
 * method with a PatchProxy guard checks it first and returns the redirected result when
 * isSupported. The rest of each body is a thin delegation. HxThemeManager handles theme codes,
 * listeners and color arithmetic, SkinManager handles resource colors and drawables, and
 * BitmapCacheManager loads bitmaps. No theme state is kept here, so every read goes back to
 * HxThemeManager.
 */
package com.evtanix.android.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ThemeManager {
    /**
     * These are the theme codes that getCurrentTheme() returns. darkenWhiteColor tests for 0, and
     * HexinResource tests for the literal 1.
     */
    public static final int THEME_DAY = 0;
    public static final int THEME_NIGHT = 1;

    public static final int THEME_BLUE = 2;

    public static final int THEME_GREEN = 3;

    /**
     * This shares the value 1 with THEME_NIGHT, so a code of 1 matches both constants and
     * comparison cannot tell them apart.
     */
    public static final int THEME_FOLLOW_SYSTEM = 1;

    private static final String TAG = "ThemeManager";
    /**
     * The static methods pass null as the receiver and true as the static flag to
     * PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        initTheme();
    }
    private static void initTheme() {
    }
    /**
     * Returns dayColor unchanged; context is not read.
     */
    public static int resolveDayColor(Context context, int dayColor) {
        return dayColor;
    }
    /**
     * Returns dayColor unchanged for every theme code, THEME_NIGHT included.
     */
    public static int resolveDayColorForTheme(Context context, int theme, int dayColor) {
        return dayColor;
    }
    /**
     * Only THEME_DAY (0) maps to "day". Every other code, for example THEME_BLUE (2), yields
     * "night".
     */
    public static String getThemeName(int theme) {
        return theme == THEME_DAY ? "day" : "night";
    }
    /**
     * HxThemeManager holds the registration; removeThemeChangeListener undoes it through the same
     * manager.
     */
    public static void addThemeChangeListener(OnThemeChangeListener l) {
        if (PatchProxy.proxy(new Object[]{l}, null, changeQuickRedirect, true, 2346, new Class[]{OnThemeChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        HxThemeManager.addThemeChangeListener(l);
    }
    public static void refreshTheme() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The refresh itself is done by HxThemeManager before the current code is read.
        HxThemeManager.refreshTheme();
        getCurrentTheme();
    }
    public static int darkenWhiteColor(int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)}, null, changeQuickRedirect, true, 2350, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The color is replaced only when the code is THEME_DAY (0) and red, green and blue each
        // exceed 200. The replacement is opaque rgb(67, 66, 66), so the input's alpha is dropped.
        // For example, 0xFFF0F0F0 (240 per channel) becomes 0xFF434242, while 0xFFC8FFFF is kept
        // because red is exactly 200.
        if (getCurrentTheme() == 0) {
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            if (r > 200 && g > 200 && b > 200) {
                return Color.rgb(67, 66, 66);
            }
        }
        return color;
    }

    public static int getSkinColor(Context context, @ColorRes int dayColorResId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(dayColorResId)}, null, changeQuickRedirect, true, 2340, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The color is read through SkinManager for every theme code, unlike
        // HexinResource.getColor, which uses the wrapped resources for code 1. context is not
        // used.
        return SkinManager.getInstance().getColor(dayColorResId);
    }

    public static int getSkinColorForTheme(Context context, int theme, @ColorRes int dayColorResId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(theme), new Integer(dayColorResId)}, null, changeQuickRedirect, true, 2341, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // theme and context are ignored, so this gives the same value as getSkinColor for the same
        // id.
        return SkinManager.getInstance().getColor(dayColorResId);
    }
    /**
     * This returns the same HxThemeManager value as getCurrentTheme; only the redirect entry
     * differs.
     */
    public static int getHxThemeType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2353, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return HxThemeManager.getCurrentTheme();
    }
    public static int getCurrentTheme() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2339, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return HxThemeManager.getCurrentTheme();
    }
    /**
     * The night adjustment is computed by HxThemeManager.adjustColorForNight; this method does not
     * itself check the current theme.
     */
    public static int getThemeAdjustedColor(int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)}, null, changeQuickRedirect, true, 2349, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return HxThemeManager.adjustColorForNight(color);
    }
    /**
     * level is passed through without range checks. getShadeColor maps to darkenColor, and
     * getTintColor to adjustColorBrightness.
     */
    public static int getShadeColor(int color, int level) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color), new Integer(level)}, null, changeQuickRedirect, true, 2351, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return HxThemeManager.darkenColor(color, level);
    }
    public static int getTintColor(int color, int level) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color), new Integer(level)}, null, changeQuickRedirect, true, 2352, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return HxThemeManager.adjustColorBrightness(color, level);
    }
    /**
     * getSerColor and getSerColorAlt both map (color, context) through HxThemeManager, each
     * through a different method.
     */
    public static int getSerColor(int color, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color), context}, null, changeQuickRedirect, true, 2355, new Class[]{Integer.TYPE, Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return HxThemeManager.getNormalThemeColor(color, context);
    }
    /**
     * The bitmap is loaded through BitmapCacheManager and then passed to toThemeBitmap, which
     * hands it to HxThemeManager.toneBitmap.
     */
    public static Bitmap getThemeBitmap(Context context, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(resId)}, null, changeQuickRedirect, true, 2342, new Class[]{Context.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap = BitmapCacheManager.getInstance().getResourceBitmap(context, resId);
        return toThemeBitmap(bitmap);
    }

    /**
     * This page-scoped variant forwards pageId to getPageResourceBitmap and then follows the same
     * toThemeBitmap step.
     */
    public static Bitmap getThemeBitmapForPage(Context context, int pageId, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(pageId), new Integer(resId)}, null, changeQuickRedirect, true, 2343, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap = BitmapCacheManager.getInstance().getPageResourceBitmap(context, pageId, resId);
        return toThemeBitmap(bitmap);
    }
    public static Bitmap toThemeBitmap(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 2344, new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        return HxThemeManager.toneBitmap(bitmap);
    }

    public static int getSerColorAlt(int color, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color), context}, null, changeQuickRedirect, true, 2354, new Class[]{Integer.TYPE, Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return HxThemeManager.getTtofThemeColor(color, context);
    }
    public static boolean isNightTheme() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2338, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return HxThemeManager.isNightTheme();
    }
    public static boolean isDarkColor(int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)}, null, changeQuickRedirect, true, 2348, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return HxThemeManager.isDarkColor(color);
    }

    public static void removeThemeChangeListener(OnThemeChangeListener l) {
        if (PatchProxy.proxy(new Object[]{l}, null, changeQuickRedirect, true, 2347, new Class[]{OnThemeChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        HxThemeManager.removeThemeChangeListener(l);
    }

    public static void applyThemeBackground(Context context, View view, @DrawableRes int id) {
        if (PatchProxy.proxy(new Object[]{context, view, new Integer(id)}, null, changeQuickRedirect, true, 2356, new Class[]{Context.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens when context or view is null. context is only checked, and the drawable
        // comes from SkinManager for every theme code.
        if (context != null && view != null) {
            view.setBackground(SkinManager.getInstance().getDrawable(id));
        }
    }
    public static void setTheme(int theme) {
        if (PatchProxy.proxy(new Object[]{new Integer(theme)}, null, changeQuickRedirect, true, 2337, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The code is stored only in HxThemeManager. getCurrentTheme and isNightTheme read it back
        // from there.
        HxThemeManager.setTheme(theme);
    }
}
