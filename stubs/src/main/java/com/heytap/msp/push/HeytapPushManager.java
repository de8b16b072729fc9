/*
 * Stand-in for the OPPO/HeyTap push SDK (no registry serves it). Push needs the vendor's push service on
 * the device and its servers; it is not rebuilt: nothing is registered, no token is issued, and
 * no message ever arrives. Requests that wait for an answer get a failure.
 */
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    /** The error code for "push service not available". */
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;
    private static ICallBackResultService callback;

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService cb) {
        callback = cb;
        if (cb != null) {
            cb.onError(ERROR_SERVICE_UNAVAILABLE, "heytap push service unavailable", context.getPackageName(), null);
        }
    }

    /** Asks for the registration id again: the error is reported again. */
    public static void getRegister() {
        if (callback != null) {
            callback.onError(ERROR_SERVICE_UNAVAILABLE, "heytap push service unavailable", null, null);
        }
    }

    public static void unRegister() {
        callback = null;
    }
}
