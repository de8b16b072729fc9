/*
 * Answers whether the app currently holds a runtime permission, with a shortcut for the phone
 * state permission.
 */
package com.evtanix.b2c.android.fingerprint.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionChecker {

    private PermissionChecker() {

    }

    /**
     * 判断是否拥有某项权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // A null context short-circuits to false before any permission query is made, so callers
        // get false rather than an exception.
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否拥有电话状态权限
     */
    @SuppressLint("MissingPermission")
    public static boolean hasPhoneStatePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

}
