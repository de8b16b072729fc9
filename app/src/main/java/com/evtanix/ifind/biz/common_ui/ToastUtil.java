package com.evtanix.ifind.biz.common_ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows short messages. The duration is in milliseconds or one of the Toast lengths; 3500 ms and
 * more, or Toast.LENGTH_LONG, show the long toast. Every toast is shown on the main thread.
 */
public class ToastUtil {

    private static final int LONG_MILLIS = 3500;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Debug switch: callers log extra traces while it is on; off.
     */
    public static boolean debugLog = false;

    /**
     * The toast shown last by {@link #showToastOnMain(Context, String, int, boolean)}.
     */
    private static Toast lastToast;

    /**
     * Takes any text, such as a styled resource text from getText, and shows it as plain text.
     */
    public static void showTextToastOnMain(Context context, CharSequence text, int duration) {
        showOnMain(context, text == null ? null : text.toString(), duration);
    }

    public static void showResToastOnMain(Context context, int resId, int duration) {
        if (context != null) {
            showOnMain(context, context.getString(resId), duration);
        }
    }

    public static void showToast(Context context, String text, int duration) {
        showOnMain(context, text, duration);
    }

    public static void showTextToast(Context context, String text, int duration) {
        showOnMain(context, text, duration);
    }

    public static void showToastRes(Context context, int resId, int duration) {
        showResToastOnMain(context, resId, duration);
    }

    public static void showResToast(Context context, int resId, int duration) {
        showResToastOnMain(context, resId, duration);
    }

    /**
     * A null context or empty text shows nothing.
     */
    private static void showOnMain(final Context context, final String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final int length = duration == Toast.LENGTH_LONG || duration >= LONG_MILLIS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, length).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN_HANDLER.post(show);
        }
    }

    /**
     * Like showTextToastOnMain; with isCancel the toast shown last through here is cancelled
     * first, so toasts do not queue up.
     */
    public static void showToastOnMain(final Context context, final String text, int duration, final boolean isCancel) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final int length = duration == Toast.LENGTH_LONG || duration >= LONG_MILLIS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (isCancel && lastToast != null) {
                    lastToast.cancel();
                }
                lastToast = Toast.makeText(appContext, text, length);
                lastToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN_HANDLER.post(show);
        }
    }
}
