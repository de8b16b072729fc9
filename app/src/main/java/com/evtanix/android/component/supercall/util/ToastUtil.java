/*
 * Thin wrappers that show a toast, from a resource ID or from a text string, through the common UI
 * ToastUtil, each passing a fixed duration of 2000.
 */
package com.evtanix.android.component.supercall.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToastUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showToast(Context context, int resId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(resId)}, null,
                changeQuickRedirect, true, 35401,
                new Class[]{Context.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context returns silently instead of being passed to the common helper.
        if (context == null) {
            return;
        }
        com.evtanix.ifind.biz.common_ui.ToastUtil.showResToast(context, resId, 2000);
    }

    public static void showToastText(Context context, String text) {
        if (PatchProxy.proxy(new Object[]{context, text}, null,
                changeQuickRedirect, true, 35402,
                new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same null-context handling as showToast; the text is passed on unchecked, including
        // null.
        if (context == null) {
            return;
        }
        com.evtanix.ifind.biz.common_ui.ToastUtil.showTextToast(context, text, 2000);
    }
}
