package com.zenvivo.android.b2c.appinfoprovider;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 权限检测器
 *
 */
public class PermissionChecker {

    /**
     * Only static helpers; not meant to be instantiated.
     */
    private PermissionChecker() {
    }

    /**
     * 检测权限
     *
     * @param context 上下文
     * @param permission 权限
     * @return 是否有权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // A null context counts as not granted instead of throwing.
        return context != null && ContextCompat.checkSelfPermission(context, permission)
                        == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检测 phone state 权限
     *
     * @param context 上下文
     * @return 无权限：true； 有权限：false
     */
    public static boolean isPhoneStatePermissionDenied(Context context) {
        // Inverted result: true means READ_PHONE_STATE is not granted, and a null context also
        // gives true.
        return !PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

}
