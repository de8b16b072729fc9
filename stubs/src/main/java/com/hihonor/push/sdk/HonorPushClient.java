/*
 * Stand-in for the Honor push SDK (no registry serves it). Push needs the vendor's push service on
 * the device and its servers; it is not rebuilt: nothing is registered, no token is issued, and
 * no message ever arrives. Requests that wait for an answer get a failure.
 */
package com.hihonor.push.sdk;

import android.content.Context;

public class HonorPushClient {

    /** The error code for "push service not available". */
    public static final int ERROR_SERVICE_UNAVAILABLE = 8001;
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInitToken) {
    }

    public boolean checkSupportHonorPush(Context context) {
        return false;
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (callback != null) {
            callback.onFailure(ERROR_SERVICE_UNAVAILABLE, "honor push service unavailable");
        }
    }

    public void deletePushToken(HonorPushCallback<Void> callback) {
        if (callback != null) {
            callback.onFailure(ERROR_SERVICE_UNAVAILABLE, "honor push service unavailable");
        }
    }
}
