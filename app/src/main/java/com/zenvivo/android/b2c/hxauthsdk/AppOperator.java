/*
 * Starts the external authorization activity for a result, in either of two installed variants.
 * buildIntent puts the command, app key and secret key into the extras and targets an explicit
 * component. The two launch methods differ only in the variant flag, and each reports whether
 * startActivityForResult threw. The result arrives in the hosting Activity's onActivityResult
 * under AuthLoginHandler.REQUEST_CODE.
 */
package com.zenvivo.android.b2c.hxauthsdk;

import android.app.Activity;
import android.content.Intent;

public class AppOperator {
    // 拉起App的Activity
    static final String mainPackage = "com.evtanix.plat.android";
    /**
     * Both variants use the same activity class name, built from mainPackage plus the suffix; only
     * the package that hosts that class differs.
     */
    static final String supremacyPackage = "com.evtanix.plat.android.supremacy";
    static final String authActivitySuffix = ".AuthLogoActivity";

    // 用于开放平台的SDK间通讯字段
    private static final String KEY_COMMAND = "command";
    private static final String KEY_AUTH_ACTION = "authAction";
    private static final String KEY_APP_KEY = "appKey";
    private static final String KEY_APP_SECRET_KEY = "appSecretKey";

    private Activity activity;

    public AppOperator(Activity activity) {
        this.activity = activity;
    }

    private Intent buildIntent(boolean isSupremacy, String appKey, String appSecretKey) {
        Intent i = new Intent();
        i.putExtra(KEY_COMMAND, KEY_AUTH_ACTION);
        i.putExtra(KEY_APP_KEY, appKey);
        i.putExtra(KEY_APP_SECRET_KEY, appSecretKey);

        if (isSupremacy) {
            i.setClassName(supremacyPackage, mainPackage + authActivitySuffix);
        } else {
            i.setClassName(mainPackage, mainPackage + authActivitySuffix);
        }

        return i;
    }

    public boolean launchApp(String appKey, String appSecretKey) {
        boolean success;
        // Any exception while starting, such as no matching activity, is returned as false rather
        // than thrown, which lets the caller try the other variant.
        try {
            Intent i = buildIntent(false, appKey, appSecretKey);
            activity.startActivityForResult(i, AuthLoginHandler.REQUEST_CODE);
            success = true;
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    public boolean launchSupremacyApp(String appKey, String appSecretKey) {
        boolean success;
        try {
            Intent i = buildIntent(true, appKey, appSecretKey);
            activity.startActivityForResult(i, AuthLoginHandler.REQUEST_CODE);
            success = true;
        } catch (Exception e) {
            success = false;
        }
        return success;
    }
}
