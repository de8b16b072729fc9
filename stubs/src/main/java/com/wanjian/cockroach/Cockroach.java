/*
 * Stand-in for Cockroach (com.wanjian.cockroach; no registry serves it). Crashes of other threads
 * go to the handler instead of killing the app. Keeping the main thread's loop alive after a
 * crash (which re-enters the main looper) is not rebuilt: main-thread crashes go to the handler
 * only when they reach the default handler.
 */
package com.wanjian.cockroach;

import android.content.Context;
import android.os.Looper;

public final class Cockroach {

    private static boolean installed;
    private static Thread.UncaughtExceptionHandler previous;

    private Cockroach() {
    }

    /** Installs the handler. */
    public static synchronized void install(Context context, ExceptionHandler handler) {
        if (installed || handler == null) {
            return;
        }
        installed = true;
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (thread == Looper.getMainLooper().getThread()) {
                handler.mainThreadException(e);
            } else {
                handler.uncaughtException(thread, e);
            }
        });
    }

    /** Removes the handler. */
    public static synchronized void uninstall() {
        if (installed) {
            Thread.setDefaultUncaughtExceptionHandler(previous);
            installed = false;
        }
    }
}
