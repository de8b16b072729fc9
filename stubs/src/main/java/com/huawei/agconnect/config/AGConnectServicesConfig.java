/*
 * Stand-in for Huawei HMS push / AGConnect (no registry serves them). Push needs HMS Core on the
 * device and Huawei's servers; it is not rebuilt: no token is issued and no message arrives.
 */
package com.huawei.agconnect.config;

import android.content.Context;

/** The AGConnect settings of the app (agconnect-services.json): none are bundled here. */
public class AGConnectServicesConfig {

    private AGConnectServicesConfig() {
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    /** The value at a path such as "client/app_id": absent (null). */
    public String getString(String path) {
        return null;
    }
}
