/*
 * Static entry points that forward posting, delayed posting, removal and main-thread runs of a
 * Runnable to the ifind biz common_utils GlobalHandler, each skipped when PatchProxy reports its
 * call as supported.
 */
package com.evtanix.android.base_common_util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GlobalHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When the proxy answers, the runnable is not forwarded, so nothing is scheduled by this call.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(delayMillis)}, null, changeQuickRedirect, true, 3052, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.ifind.biz.common_utils.GlobalHandler.postDelayed(runnable, delayMillis);
    }

    public static void post(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 3053, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.ifind.biz.common_utils.GlobalHandler.post(runnable);
    }

    /**
     * Forwards to removeCallbacks on the biz GlobalHandler with the caller's Runnable.
     */
    public static void removeCallback(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 3054, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.ifind.biz.common_utils.GlobalHandler.removeCallbacks(runnable);
    }

    /**
     * Forwards to runOnMain on the biz GlobalHandler.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 3055, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.ifind.biz.common_utils.GlobalHandler.runOnMain(runnable);
    }
}
