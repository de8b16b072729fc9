/*
 * Shows centered toasts with a custom layout whose icon is hidden and whose text is the given
 * message. Each show method fetches the application from Utils.getApp() and returns silently if it
 * is null. Otherwise it builds and shows the toast inside a runnable handed to
 * GlobalHandler.postToMain. createToast cancels the toast it built last, kept in a volatile static
 * field, so a new message replaces the one on screen instead of queuing behind it.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.blankj.utilcode.util.Utils;
import com.evtanix.b2c.android.videocommonlib.R;
import com.evtanix.hxutils.GlobalHandler;

public class SystemToastUtils {

    /**
     * Most recent toast from createToast; it is read once into a local so the null check and
     * cancel() see the same instance even if another call writes the field in between.
     */
    private static volatile Toast lastToast = null;

    public static Toast createToast(@NonNull Context context, @NonNull CharSequence msg, int duration) {
        Toast previous = lastToast;
        if (previous != null) {
            previous.cancel();
        }

        // Built on the application context so the toast holds no reference to an activity passed
        // in as context.
        Toast toast = new Toast(context.getApplicationContext());
        LayoutInflater inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.vc_view_toast, null);
        View icon = view.findViewById(R.id.icon);
        // The shared layout has an icon slot; it is hidden here so only the text shows.
        icon.setVisibility(View.GONE);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(msg);

        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);

        // Recorded before show() is called, so the next createToast can cancel this toast even if
        // it has not appeared yet.
        lastToast = toast;
        return toast;
    }

    public static void showLongToast(@StringRes int resId, Object... args) {
        Context context = Utils.getApp();
        if (context == null) {
            return;
        }
        GlobalHandler.postToMain(() -> {
            // The resource string is formatted with args when the runnable runs, not when
            // showLongToast is called.
            Toast toast = createToast(context, ResUtils.getFormattedString(resId, args), Toast.LENGTH_LONG);
            toast.show();
        });
    }

    public static void showLongToast(CharSequence msg) {
        Context context = Utils.getApp();
        if (context == null) {
            return;
        }

        GlobalHandler.postToMain(() -> {
            Toast toast = createToast(context, msg, Toast.LENGTH_LONG);
            toast.show();
        });
    }

    public static void showShortToast(@StringRes int resId, Object... args) {
        Context context = Utils.getApp();
        if (context == null) {
            return;
        }
        GlobalHandler.postToMain(() -> {
            Toast toast = createToast(context, ResUtils.getFormattedString(resId, args), Toast.LENGTH_SHORT);
                toast.show();
        });
    }

    public static void showShortToast(String msg) {
        Context context = Utils.getApp();
        if (context == null) {
            return;
        }

        GlobalHandler.postToMain(() -> {
            Toast toast = createToast(context, msg, Toast.LENGTH_SHORT);
            toast.show();
        });
    }
}
