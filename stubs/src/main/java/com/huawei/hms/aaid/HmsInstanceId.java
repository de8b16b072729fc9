/*
 * Stand-in for Huawei HMS push / AGConnect (no registry serves them). Push needs HMS Core on the
 * device and Huawei's servers; it is not rebuilt: no token is issued and no message arrives.
 */
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    /** The push token: none is issued here (null). */
    public String getToken(String appId, String scope) {
        return null;
    }

    public void deleteToken(String appId, String scope) {
    }
}
