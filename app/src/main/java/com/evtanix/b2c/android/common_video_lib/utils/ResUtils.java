/*
 * Looks up colors and strings through a cached application context. initContext can set the
 * context, and otherwise getContext fills it from Utils.getApp() on first use. Every getter checks
 * for a context and returns 0 or "" when none is available, instead of throwing.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.blankj.utilcode.util.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ResUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached application context; it stays null until initContext or a non-null Utils.getApp() sets it.
     */
    private static Context appContext;

    private static Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 47315, new Class[0],
                Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        // Falls back to Utils.getApp() only while nothing is cached, and stores its result for later
        // calls.
        if (appContext == null) {
            appContext = Utils.getApp();
        }
        return appContext;
    }

    public static int getColor(@ColorRes int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true,
                47318, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // getContext is called twice, but after the first non-null result the cached context is
        // reused. The 0 returned without a context is the same value as a fully transparent ARGB
        // color.
        if (getContext() != null) {
            return getContext().getResources().getColor(resId);
        }
        return 0;
    }

    public static String getString(@StringRes int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true,
                47316, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (getContext() != null) {
            return getContext().getResources().getString(resId);
        }
        return "";
    }

    public static String getFormattedString(@StringRes int resId, Object... formatArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), formatArgs}, null,
                changeQuickRedirect, true, 47317, new Class[]{int.class, Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (getContext() != null) {
            // formatArgs fill the format specifiers of the string resource, in the same way as
            // String.format.
            return getContext().getResources().getString(resId, formatArgs);
        }
        return "";
    }

    public static void initContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 47314, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        // A null context leaves the current cache unchanged. Otherwise the application context of
        // the argument replaces it, so an Activity that is passed in is not itself kept.
        if(context != null){
            appContext = context.getApplicationContext();
        }
    }
}
