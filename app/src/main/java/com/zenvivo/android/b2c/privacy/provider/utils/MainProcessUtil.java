/*
 * Finds the name of the current process by trying four lookups in turn and returning the first
 * non-empty result. getProcessName calls Application.getProcessName on API 28 and up, then asks
 * ActivityThread for currentProcessName by reflection, then reads /proc/<pid>/cmdline, then scans
 * ActivityManager's running processes for this pid. Each lookup catches its own exceptions, logs
 * them through PrivacyLog and returns null, so a failure only moves control on to the next lookup.
 * getActivityThread tries three reflective routes to the ActivityThread instance before returning
 * null.
 */
package com.zenvivo.android.b2c.privacy.provider.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.privacy.provider.log.PrivacyLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class MainProcessUtil {
    @Nullable
    private static Object getActivityThread(Context context) {
        Object temp = null;
        try {
            // First route: the static currentActivityThread method, invoked with a null receiver
            // because it is static.
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            temp = method.invoke(null);
        } catch (Exception e) {
            PrivacyLog.e("getActivityThread by currentActivityThread error:" + Log.getStackTraceString(e));
        }
        // The second route runs only when the first threw or returned null.
        if (temp == null) {
            try {
                Class<?> loadClass = Class.forName("android.app.ActivityThread");
                Field field = loadClass.getDeclaredField("sCurrentActivityThread");
                field.setAccessible(true);
                // The class object is passed as receiver; Field.get ignores the receiver when the
                // field is static.
                temp = field.get(loadClass);
            } catch (Exception e) {
                PrivacyLog.e("getActivityThread by sCurrentActivityThread error:" + Log.getStackTraceString(e));
            }
        }

        if (temp == null) {
            // The third route reads Application's own mLoadedApk field, so it needs an
            // Application; any other Context leaves the result null.
            if (context instanceof Application) {
                Application application = (Application) context;
                try {
                    Field loadedApkField = Application.class.getDeclaredField("mLoadedApk");
                    loadedApkField.setAccessible(true);
                    Object mLoadedApk = loadedApkField.get(application);

                    // If mLoadedApk is null, getClass throws here and the catch below logs it like
                    // any other failure.
                    Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
                    mActivityThreadField.setAccessible(true);
                    temp = mActivityThreadField.get(mLoadedApk);
                } catch (Exception e) {
                    PrivacyLog.e("getActivityThread by mLoadedApk error:" + Log.getStackTraceString(e));
                }
            } else {
                PrivacyLog.e("ct is not instanceof Application");
            }
        }
        return temp;
    }

    private static String getCurProcessNameByPid(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = null;
            if (activityManager != null) {
                runningAppProcessInfoList = activityManager.getRunningAppProcesses();
            }
            // Null when there is no ActivityManager or it returns no list; otherwise the loop
            // returns the first entry whose pid equals myPid, skipping null entries.
            if (runningAppProcessInfoList == null) {
                return null;
            }
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo proInfo : runningAppProcessInfoList) {
                if (proInfo != null) {
                    if (proInfo.pid == pid) {
                        return proInfo.processName;
                    }
                }
            }
        } catch (Exception e) {
            PrivacyLog.e("getCurrentProcessNameByReadCmdline error:" + Log.getStackTraceString(e));
        }
        return null;
    }

    private static String getCurrentProcessNameByReadCmdline() {
        String processName = null;
        File cmdline = new File("/proc/" + android.os.Process.myPid() + "/cmdline");

        try (
                FileReader reader = new FileReader(cmdline);
                BufferedReader bufferedReader = new BufferedReader(reader)
        ) {
            // The cmdline file has no newline, so readLine returns all of it; trim drops trailing
            // NUL bytes because it strips every char up to U+0020, e.g. "com.example:push\0"
            // becomes "com.example:push". An empty file makes readLine return null, which throws
            // and yields null.
            processName = bufferedReader.readLine().trim();
        } catch (Exception e) {
            PrivacyLog.e("getCurrentProcessNameByReadCmdline error:" + Log.getStackTraceString(e));
        }
        return processName;
    }

    private static String getCurrentProcessNameByReflect(Context context) {
        try {
            Object activityThread = getActivityThread(context);
            if (activityThread != null) {
                // getMethod finds only public methods, and the result is used only when it is a
                // String.
                Method method = activityThread.getClass().getMethod("currentProcessName");
                method.setAccessible(true);
                Object result = method.invoke(activityThread);
                if (result instanceof String) {
                    return (String) result;
                }
            }
        } catch (Exception e) {
            PrivacyLog.e("getCurrentProcessNameByReflect error:" + Log.getStackTraceString(e));
        }
        return null;
    }

    private static String getCurrentProcessNameBySystemAPI() {
        // API 28 is the level where Application.getProcessName was added; below it null is
        // returned and getProcessName falls through to reflection.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return null;
    }

    public static String getProcessName(@NonNull Context context) {
        String procName = getCurrentProcessNameBySystemAPI();
        if (!TextUtils.isEmpty(procName)) {
            return procName;
        }

        procName = getCurrentProcessNameByReflect(context);
        if (!TextUtils.isEmpty(procName)) {
            return procName;
        }

        procName = getCurrentProcessNameByReadCmdline();
        if (!TextUtils.isEmpty(procName)) {
            return procName;
        }

        procName = getCurProcessNameByPid(context);
        if (!TextUtils.isEmpty(procName)) {
            return procName;
        }
        // When all four lookups fail, the last result is returned, either null or empty, so
        // callers must handle both.
        return procName;
    }
}
