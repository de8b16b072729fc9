/*
 * Lets any thread run work on the Android main thread through one shared Handler bound to the main
 * Looper. post and postDelayed queue a Runnable, removeCallbacks cancels queued ones, and
 * runOnMainThread runs work at once when already on the main thread and queues it otherwise.
 */
package com.evtanix.android.voiceassistant.util;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GlobalHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created when the class loads; because it is bound to the main Looper, every Runnable posted
     * here runs on the main thread whichever thread posts it.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private GlobalHandler() {
    }

    public static void post(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 45816, new Class[]{Runnable.class}, void.class).isSupported) {
            return;
        }
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(delay)}, null, changeQuickRedirect, true, 45817, new Class[]{Runnable.class, long.class}, void.class).isSupported) {
            return;
        }
        mainHandler.postDelayed(runnable, delay);
    }

    public static void removeCallbacks(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 45818, new Class[]{Runnable.class}, void.class).isSupported) {
            return;
        }
        // Only pending posts of this same Runnable instance are cancelled; one that is already
        // running is not interrupted.
        mainHandler.removeCallbacks(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 45819, new Class[]{Runnable.class}, void.class).isSupported) {
            return;
        }
        if (runnable != null) {
            // Running inline on the main thread avoids a queue hop, so the work finishes before
            // this call returns; from other threads it runs later.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
                return;
            }
            mainHandler.post(runnable);
            return;
        }
    }
}
