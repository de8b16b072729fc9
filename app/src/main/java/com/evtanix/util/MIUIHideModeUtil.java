/*
 * Hide-mode hooks with no effect: isHideModeOn always returns false, and both other methods ignore
 * their context.
 */
package com.evtanix.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class MIUIHideModeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isHideModeOn() {
        return false;
    }

    public static void applyHideMode(Context context) {
    }

    public static void restoreHideMode(final Context context) {
    }
}
