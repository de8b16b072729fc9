/*
 * Finds the Activity behind a Context by walking its chain of ContextWrapper base contexts,
 * returning the first Activity met or null.
 */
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

    public static Activity getActivity(Context context) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 47207, new Class[]{Context.class}, Activity.class);
        if (stub.isSupported) {
            return (Activity) stub.result;
        }
        Context current = context;
        // Each pass unwraps one layer through getBaseContext; a null context, a base that is not a
        // wrapper, or a null base ends the loop and leads to null.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        if (current instanceof Activity) {
            return (Activity) current;
        }
        return null;
    }
}
