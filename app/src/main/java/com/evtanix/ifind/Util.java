/*
 * Theme and display helpers. Color lookups delegate to the HxResourcesProxy singleton,
 * getThemeColor swaps a few fixed color values for theme color resources, and the screen-size
 * methods read the default display's metrics. getActivity unwraps a Context to its Activity and
 * gates setImageResource, which only touches views whose context leads to an activity.
 */
package com.evtanix.ifind;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.evtanix.ifind.dialog.HxResourcesProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Define useful functions to use by Application
 * 
 */
public class Util {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 根据主题色转换为真正的颜色
     */
    public static int getColor(Context context, int colorId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, colorId}, null, changeQuickRedirect, true, 59769, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return HxResourcesProxy.getInstance().getColor(context, colorId);
    }

    /**
     * 根据主题色转换为真正的颜色，主题参数不参与计算
     */
    public static int getColorWithTheme(Context context, int theme, int colorId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, theme, colorId}, null, changeQuickRedirect, true, 59770, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return HxResourcesProxy.getInstance().getColor(context, colorId);
    }

    /**
     * 带主题的图片设置函数
     *
     * @param view     带设置的View
     * @param drawable 带设置的图片资源
     */
    public static void setImageResource(View view, int drawable) {
        // The background, not an image source, is set, and only when the view is non-null and its
        // context unwraps to an Activity; a view built on the application context is left
        // untouched.
        if (!PatchProxy.proxy(new Object[]{view, Integer.valueOf(drawable)}, null, changeQuickRedirect, true, 59772, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported && view != null && view.getContext() != null && getActivity(view.getContext()) != null) {
            HxResourcesProxy.getInstance().setBackground(view, drawable);
        }
    }

    /**
     * 获取指定日间模式资源值
     *
     * @param ctx 上下文
     * @param dayMode 日间模式资源值
     * @return 日间模式资源值
     */
    public static int getDayKey(Context ctx, int dayMode) {
        // ctx is ignored and the value is returned as given, so the day-mode resource is always
        // the result.
        return dayMode;
    }


    public static int getDayKeyWithTheme(Context ctx, int tpyp, int dayMode) {
        // Same as getDayKey: ctx and tpyp are both ignored.
        return dayMode;
    }

    /**
     * 获取指定日间模式颜色值
     *
     * @param dayModeColor 日间模式颜色值
     * @param ctx 上下文
     * @return 转换后的颜色值
     */
    public static int getThemeColor(int dayModeColor, Context ctx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(dayModeColor), ctx}, null, changeQuickRedirect, true, 59771, new Class[]{Integer.TYPE, Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null ctx returns the input unchanged. Otherwise five fixed ARGB values are matched,
        // and each is replaced by a resolved theme color; any other value passes through. Example:
        // getThemeColor(-65536, ctx) returns getColor(ctx, new_red).
        if (ctx != null) {
            if (dayModeColor == -1) {
                // This case calls HxResourcesProxy directly, while the others go through getColor,
                // which delegates to the same proxy call.
                dayModeColor = HxResourcesProxy.getInstance().getColor(ctx, com.evtanix.ifind.dialog.R.color.text_dark_color_qita);
            } else if (dayModeColor == -65536) {
                dayModeColor = getColor(ctx, com.evtanix.ifind.dialog.R.color.new_red);
            } else if (dayModeColor == -16711936) {
                dayModeColor = getColor(ctx, com.evtanix.ifind.dialog.R.color.ifind_new_green);
            } else if (dayModeColor == -172) {
                dayModeColor = getColor(ctx, com.evtanix.ifind.dialog.R.color.new_yellow);
            } else if (dayModeColor == -16711681) {
                dayModeColor = getColor(ctx, com.evtanix.ifind.dialog.R.color.new_blue);
            }
        }
        return dayModeColor;
    }

    /**
     * 获取屏幕宽度
     * 
     * @param context 上下文
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 59768, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The "window" key equals Context.WINDOW_SERVICE; widthPixels is read from the default
        // display at call time, so it reflects the current orientation.
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     * 
     * @param context 上下文
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 59767, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Same lookup as getScreenWidth, returning heightPixels.
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static Activity getActivity(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 59773, new Class[]{Context.class}, Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        // Walks down the wrapper chain through getBaseContext until an Activity appears. Example:
        // a ContextThemeWrapper around an Activity returns that Activity on the second pass. An
        // Application is a wrapper whose base is not one, so the loop ends and null is returned,
        // as it is for a null context, since instanceof is false for null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
