/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.render.utility;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.didi.hummer.HummerSDK;

/** Shows a toast on the main thread (c: text, duration in ms). */
public class ToastUtil {

    public static void c(CharSequence text, int durationMs) {
        if (HummerSDK.b == null) {
            return;
        }
        int length = durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(HummerSDK.b, text, length).show());
    }
}
