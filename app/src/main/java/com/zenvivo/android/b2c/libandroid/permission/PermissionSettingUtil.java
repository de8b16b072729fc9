/*
 * Builds an Intent that opens the system settings page where the user can grant a given
 * permission. Each page-specific builder creates its Intent only when its PermissionUtils version
 * check passes, then asks canResolve whether any activity handles it. A null or unresolvable
 * Intent is replaced by the app details page, which is itself returned without that check.
 * getSettingsIntent routes a permission name to the right builder.
 */
package com.zenvivo.android.b2c.libandroid.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import java.util.List;

/**
 * 设置页Intent获取
 *
 */
public final class PermissionSettingUtil {

    /**
     * Returns false for null, so builders can leave the Intent null on older systems and still
     * fall back. Otherwise it is true when queryIntentActivities with MATCH_DEFAULT_ONLY finds at
     * least one activity.
     */
    private static boolean canResolve(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        List<ResolveInfo> resolveInfos = context.getPackageManager().
                queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !resolveInfos.isEmpty();
    }

    public static Intent getAppDetailsIntent(Context context) {
        // Final fallback for every other builder; the package: Uri points the page at this app.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(getPackageUri(context));
        return intent;
    }

    public static Intent getUnknownAppSourcesIntent(Context context) {
        Intent intent = null;
        // 8.0 起才会有未知安装权限
        if (PermissionUtils.isAndroid8()) {
            intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
            intent.setData(getPackageUri(context));
        }
        return !canResolve(context, intent) ? getAppDetailsIntent(context) : intent;
    }

    public static Intent getNotificationSettingsIntent(Context context) {
        Intent intent = null;
        // 8.0 起才有通知设置页
        if (PermissionUtils.isAndroid8()) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // This page takes the package as an extra, not as a data Uri like the others.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        }
        return !canResolve(context, intent) ? getAppDetailsIntent(context) : intent;
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public static Intent getAllFilesAccessIntent(Context context) {
        // There is no version check here, so callers must be on API R or later, which
        // getSettingsIntent ensures through isAndroid11.
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        intent.setData(getPackageUri(context));
        return !canResolve(context, intent) ? getAppDetailsIntent(context) : intent;
    }

    private static Uri getPackageUri(Context context) {
        return Uri.parse("package:" + context.getPackageName());
    }

    public static Intent getUsageAccessIntent(Context context) {
        Intent intent = null;
        if (PermissionUtils.isAndroid5()) {
            intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            // Data is attached only when supportsUsageAccessPackageUri allows it; otherwise the
            // plain usage access Intent is used as is.
            if (PermissionUtils.supportsUsageAccessPackageUri()) {
                intent.setData(getPackageUri(context));
            }
        }
        return !canResolve(context, intent) ? getAppDetailsIntent(context) : intent;
    }

    public static Intent getWriteSettingsIntent(Context context) {
        Intent intent = null;
        if (PermissionUtils.isAndroid6()) {
            intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(getPackageUri(context));
        }
        return !canResolve(context, intent) ? getAppDetailsIntent(context) : intent;
    }

    public static Intent getOverlayPermissionIntent(Context context) {
        Intent intent = null;
        if (PermissionUtils.isAndroid6()) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(getPackageUri(context));
        }
        return !canResolve(context, intent) ? getAppDetailsIntent(context) : intent;
    }

    public static Intent getSettingsIntent(Context context, String permission) {
        // Permissions that isSpecialPermission rejects go straight to app details.
        if (!PermissionUtils.isSpecialPermission(permission)) {
            return getAppDetailsIntent(context);
        }
        // Checked first, and only when isAndroid11 is true; on other versions this permission
        // matches no later branch and gets app details from the final else.
        if (PermissionUtils.isAndroid11() && "android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission)) {
            return getAllFilesAccessIntent(context);
        }
        // 特殊权限跳设置页，需要根据传递的具体权限判断
        if ("android.permission.REQUEST_INSTALL_PACKAGES".equals(permission)) {
            return getUnknownAppSourcesIntent(context);
        } else if ("android.permission.SYSTEM_ALERT_WINDOW".equals(permission)) {
            return getOverlayPermissionIntent(context);
        } else if ("android.permission.WRITE_SETTINGS".equals(permission)) {
            return getWriteSettingsIntent(context);
        } else if ("android.permission.NOTIFICATION_SERVICE".equals(permission)) {
            return getNotificationSettingsIntent(context);
        } else if ("android.permission.PACKAGE_USAGE_STATS".equals(permission)) {
            return getUsageAccessIntent(context);
        } else {
            return getAppDetailsIntent(context);
        }
    }
}
