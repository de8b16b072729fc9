/*
 * Checks and opens the permission to draw over other apps. Both methods branch on API level
 * because the runtime check and its settings screen begin with Android 6.0 (M).
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限的系统设置兼容处理
 */
public class SettingsCompat {

    private SettingsCompat() {
    }

    /**
     * 是否允许显示悬浮窗；6.0 以下安装时即授予
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * 打开本应用的悬浮窗权限设置页
     */
    public static void manageDrawOverlays(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both screens target this app through a package: URI. Below M the overlay screen is
            // missing, so the app details page opens instead.
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
        }
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
