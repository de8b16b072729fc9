package com.evtanix.b2c.android.common_video_lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ContextUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ContextUtils() {
    }

    /**
     * Walks the wrapper chain until it finds an Activity. Returns null for an application context,
     * for a null context, or for any chain without one.
     */
    public static Activity getActivity(Context context) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 47207, new Class[]{Context.class}, Activity.class);
        if (stub.isSupported) {
            return (Activity) stub.result;
        }
        Context context2 = context;
        while (context2 instanceof ContextWrapper) {
            if (context2 instanceof Activity) {
                return (Activity) context2;
            }
            context2 = ((ContextWrapper) context2).getBaseContext();
        }
        // Covers a base context that is an Activity but not a ContextWrapper.
        if (context2 instanceof Activity) {
            return (Activity) context2;
        }
        return null;
    }
}
