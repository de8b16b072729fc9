/*
 * Shares one Handler bound to the main looper, created at class load, for posting, delaying and
 * cancelling work on the UI thread.
 */
package com.evtanix.lib.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Global handler
 */
public class GlobalHandler {

  private GlobalHandler() {
  }

  public static Handler getMainHandler() {
    return mainHandler;
  }

  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public static void post(Runnable runnable) {
    mainHandler.post(runnable);
  }

  public static void postDelayed(Runnable runnable, long delayMillis) {
    mainHandler.postDelayed(runnable, delayMillis);
  }

  public static void removeCallbacks(Runnable runnable) {
    mainHandler.removeCallbacks(runnable);
  }

  public static void runOnMainThread(Runnable runnable) {
    // Already on the main thread, the runnable runs at once and synchronously; otherwise it is
    // queued.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      mainHandler.post(runnable);
    }
  }
}
