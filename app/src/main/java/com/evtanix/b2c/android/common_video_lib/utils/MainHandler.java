/*
 * Wraps one lazily created main-looper Handler so callers can post, delay, remove or run tasks on
 * the main thread; null runnables are ignored. release cancels everything still queued and drops
 * the Handler, and a later post creates a fresh one.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MainHandler {

    private Handler handler;

    @NonNull
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public void post2(@Nullable Runnable runnable) {
        if (runnable != null) {
            getHandler().post(runnable);
        }
    }

    public void postAtFrontOfQueue2(@Nullable Runnable runnable) {
        if (runnable != null) {
            getHandler().postAtFrontOfQueue(runnable);
        }
    }

    public void postDelayed2(@Nullable Runnable runnable, long delayMills) {
        if (runnable != null) {
            // A negative delay is clamped to zero, so the task is posted to run as soon as
            // possible.
            getHandler().postDelayed(runnable, Math.max(0, delayMills));
        }
    }

    public void runNowOrPost(@Nullable Runnable runnable) {
        if (runnable != null) {
            // On the main thread the task runs inline and synchronously; on any other thread it is
            // queued.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                runnable.run();
            } else {
                getHandler().post(runnable);
            }
        }
    }

    public void removeCallbacks2(@Nullable Runnable runnable) {
        if (runnable != null) {
            getHandler().removeCallbacks(runnable);
        }
    }

    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
