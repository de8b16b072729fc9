/*
 * Wraps two system queries so that a failure is logged and replaced by an empty list, which lets
 * callers iterate without null checks.
 */
package com.zenvivo.android.b2c.privacy.provider.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.zenvivo.android.b2c.privacy.provider.log.PrivacyLog;

import java.util.Collections;
import java.util.List;

/**
 * Installed and running apps as the system reports them; an empty list when they cannot be read.
 */
public final class PackageUtil {

    private PackageUtil() {
    }

    public static List<PackageInfo> getInstalledPackages(Context context, int flag) {
        try {
            // The flag goes straight to the package manager and decides which fields each
            // PackageInfo carries.
            return context.getPackageManager().getInstalledPackages(flag);
        } catch (Exception e) {
            PrivacyLog.e("PackageUtil getInstalledPackages", e);
            // Collections.emptyList is immutable, so callers must not add to the returned list.
            return Collections.emptyList();
        }
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
            // A missing service and a null answer from the system both become an empty list.
            return processes == null ? Collections.emptyList() : processes;
        } catch (Exception e) {
            PrivacyLog.e("PackageUtil getRunningAppProcesses", e);
            return Collections.emptyList();
        }
    }
}
