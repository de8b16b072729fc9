package com.evtanix.uicomponents.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * System toasts shown one at a time: makeText keeps the toast it makes, and cancel takes the last
 * one off the screen (a page that closes cancels its pending message).
 */
public final class SystemToastUtils {

    private static Toast lastToast;

    private SystemToastUtils() {
    }

    /**
     * A system toast with the text; duration is Toast.LENGTH_SHORT or LENGTH_LONG (any other value
     * shows it short). The caller shows it.
     */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        Toast previous;
        synchronized (SystemToastUtils.class) {
            previous = lastToast;
            lastToast = toast;
        }
        if (previous != null) {
            previous.cancel();
        }
        return toast;
    }

    public static void cancel() {
        Toast toast;
        synchronized (SystemToastUtils.class) {
            toast = lastToast;
            lastToast = null;
        }
        if (toast != null) {
            toast.cancel();
        }
    }
}
