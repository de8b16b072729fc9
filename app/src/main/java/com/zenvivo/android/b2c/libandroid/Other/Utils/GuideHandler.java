/*
 * Holds one delayed Runnable on an Android Handler so it can be cancelled later.
 */
package com.zenvivo.android.b2c.libandroid.Other.Utils;

import android.os.Handler;

public class GuideHandler {
    private Handler handler;

    private Runnable runnable;

    public void cancel() {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }
        delay = delay < 0 ? 0 : delay;
        // A new Handler binds to the calling thread's Looper. Each call replaces the stored
        // handler and runnable, so cancel removes only the latest one; negative delays are treated
        // as 0.
        handler = new Handler();
        this.runnable = runnable;
        handler.postDelayed(runnable, delay);
    }
}
