/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread: b runs at once when already there, else posts it. */
public class UIThreadUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void b(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
