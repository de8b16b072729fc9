/*
 * Finds the name of the running process by trying up to four sources in a fixed order and stopping
 * at the first non-empty answer: Application.getProcessName on API 28 and above, a reflective call
 * to currentProcessName on the ActivityThread, the process's /proc cmdline file, and a pid match
 * in the running-process list. Each source method catches its own exceptions, logs a warning and
 * yields null, so a failure in one only moves the search on to the next. The reflective source
 * depends on getActivityThread, which itself tries three lookups in turn. The callback variant
 * also reports which source succeeded, using the SOURCE_ constants.
 */
package com.zenvivo.android.b2c.appinfoprovider;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 主进程工具
 *
 */
public class MainProcessUtil {

    /**
     * 来源：Application 直接获取
     */
    public static final int SOURCE_APPLICATION = 1;
    /**
     * 来源：反射获取
     */
    public static final int SOURCE_REFLECTION = 2;
    /**
     * 来源：读取 cmdline
     */
    public static final int SOURCE_CMDLINE = 3;
    /**
     * 来源：ActivityManager 查询
     */
    public static final int SOURCE_ACTIVITY_MANAGER = 4;

    /**
     * 通过反射方式获取 ActivityThread，最后一种方式读取 application 的 mActivityThread 成员
     *
     * @param ct application
     * @return ActivityThread
     */
    private static Object getActivityThread(Context ct) {
        // Holds the first non-null result; each later lookup runs only while it is still null.
        Object currentActivityThread = null;

        // 通过 currentActivityThread 方法获取
        try {
            // First lookup: currentActivityThread is a static method, so null is passed as the
            // receiver when it is invoked.
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            currentActivityThread = method.invoke(null);
        } catch (Exception e) {
            Log.w("AppInfoProvider", "getActivityThread by currentActivityThread error:" + e.getMessage());
        }

        if (currentActivityThread == null) {
            try {
                Class<?> cls = Class.forName("android.app.ActivityThread");
                Field sCurrentActivityThread = cls.getDeclaredField("sCurrentActivityThread");
                sCurrentActivityThread.setAccessible(true);
                // For a static field the object argument to Field.get is ignored, so passing the
                // class still reads the shared value.
                currentActivityThread = sCurrentActivityThread.get(cls);
            } catch (Exception e) {
                Log.w("AppInfoProvider", "getActivityThread by sCurrentActivityThread error:" + e.getMessage());
            }
        }

        if (currentActivityThread == null) {
            // The last lookup needs an Application instance because it reads the Application's
            // mLoadedApk field and then that object's mActivityThread field; any other Context is
            // only logged.
            if (ct instanceof Application) {
                try {
                    // 获取application的LoadedApk
                    Field mLoadedApk = Application.class.getDeclaredField("mLoadedApk");
                    mLoadedApk.setAccessible(true);
                    // If mLoadedApk is null, the getClass call on the next line throws and the
                    // catch below logs it, leaving the result null.
                    Object apk = mLoadedApk.get(ct);
                    // 通过LoadedApk获取mActivityThread
                    Field mActivityThreadField = apk.getClass().getDeclaredField("mActivityThread");
                    mActivityThreadField.setAccessible(true);
                    currentActivityThread = mActivityThreadField.get(apk);
                } catch (Exception e1) {
                    Log.w("AppInfoProvider", "getActivityThread by mLoadedApk error:" + e1.getMessage());
                }
            } else {
                Log.w("AppInfoProvider", "ct is not instanceof Application");
            }
        }
        // Null when all three lookups fail; getProcessNameByReflection checks for that.
        return currentActivityThread;
    }

    /**
     * 通过 ActivityManager 获取当前进程名称
     *
     * @param ct application
     * @return 当前进程名称
     */

    private static String getProcessNameByActivityManager(Context ct) {
        try {
            ActivityManager am = (ActivityManager) ct.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfos = null;
            if (am != null) {
                // The running-process list comes through PrivacyProxy rather than straight from
                // ActivityManager; a missing service or a null list ends this source with null.
                processInfos = PrivacyProxy.getRunningAppProcesses(am);
            }
            if (processInfos == null) {
                return null;
            }

            // Matches on pid rather than package name, because one app can run several processes
            // under the same package.
            int myPid = android.os.Process.myPid();

            for (ActivityManager.RunningAppProcessInfo process : processInfos) {
                if (process != null) {
                    if (process.pid == myPid) {
                        return process.processName;
                    }
                }
            }
        } catch (Exception e) {
            Log.w("AppInfoProvider", "getCurrentProcessNameByReadCmdline error:" + e.getMessage());
        }
        // Reached when no entry has this pid or an exception was caught.
        return null;
    }

    private static String getProcessNameByCmdline() {
        String processName = null;
        // 通过读取cmdline来获取
        File cmdLineFile = new File("/proc/" + android.os.Process.myPid() + "/cmdline");

        try (FileReader fileReader = new FileReader(cmdLineFile);
             BufferedReader reader = new BufferedReader(fileReader)) {
            // trim strips leading and trailing characters up to the space, NUL padding included;
            // an empty file makes readLine return null, trim then throws, and the result stays
            // null.
            processName = reader.readLine().trim();
        } catch (Exception e) {
            Log.w("AppInfoProvider", "getCurrentProcessNameByReadCmdline error:" + e.getMessage());
        }
        return processName;
    }

    private static String getProcessNameByReflection(Context ct) {
        String processName = null;
        // 通过反射方式获取
        try {
            Object object = getActivityThread(ct);
            if (object != null) {
                Class<?> activityThreadClass = object.getClass();
                Method method = activityThreadClass.getMethod("currentProcessName");
                method.setAccessible(true);
                Object invokeObj = method.invoke(object);
                // A non-String result is ignored, so the method yields null rather than a value of
                // the wrong type.
                if (invokeObj instanceof String) {
                    processName = (String) invokeObj;
                }

            }
        } catch (Exception e1) {
            Log.w("AppInfoProvider", "getCurrentProcessNameByReflect error:" + e1.getMessage());
        }
        return processName;
    }

    /**
     * 通过 Application.getProcessName() 获取当前进程名称，API level 28及以上可用，
     * 若调用机型 API level 低于28则返回null
     *
     * @return 进程名称
     */
    private static String getProcessNameFromApplication() {

        // Below API 28 this source returns null, handing over to the reflective source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    /**
     * 不同的方式获取当前进程名称
     * 1、通过 Application.getProcessName() 权威方式获取，API level 28及以上可用，若调用机型 API level 低于28则返回null
     * 2、通过反射方式
     * 3、通过读取进程名称
     * 4、通过进程管理ActivityManager查询
     *
     * @param ct application
     * @return 进程名称
     */
    protected static String getCurrentProcessName(@NonNull Context ct) {
        // An empty string counts as not found here and at each later step, so the search moves on.
        String processName = MainProcessUtil.getProcessNameFromApplication();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = MainProcessUtil.getProcessNameByReflection(ct);
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = MainProcessUtil.getProcessNameByCmdline();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // The last source's result is returned as is, so the method can return null or an empty
        // string when every source fails.
        processName = MainProcessUtil.getProcessNameByActivityManager(ct);
        return processName;
    }

    /**
     * 带回调的方式获取当前进程名称，返回进程名及获取来源
     * 1、通过 Application.getProcessName() 权威方式获取，API level 28及以上可用
     * 2、通过反射方式
     * 3、通过读取进程名称
     * 4、通过进程管理ActivityManager查询
     *
     * @param ct       application
     * @param callback 回调接口
     * @return 进程名称
     */
    protected static String getCurrentProcessNameWithCallback(@NonNull Context ct, @NonNull MainProcessCallback callback) {
        // Same order and stopping rule as getCurrentProcessName; the callback fires at most once,
        // synchronously, just before a non-empty name is returned.
        String processName = MainProcessUtil.getProcessNameFromApplication();
        if (!TextUtils.isEmpty(processName)) {
            callback.onSourceResolved(SOURCE_APPLICATION);
            return processName;
        }
        processName = MainProcessUtil.getProcessNameByReflection(ct);
        if (!TextUtils.isEmpty(processName)) {
            callback.onSourceResolved(SOURCE_REFLECTION);
            return processName;
        }
        processName = MainProcessUtil.getProcessNameByCmdline();
        if (!TextUtils.isEmpty(processName)) {
            callback.onSourceResolved(SOURCE_CMDLINE);
            return processName;
        }
        processName = MainProcessUtil.getProcessNameByActivityManager(ct);
        // When even the last source yields nothing, the callback is never called and null or an
        // empty string is returned.
        if (!TextUtils.isEmpty(processName)) {
            callback.onSourceResolved(SOURCE_ACTIVITY_MANAGER);
        }
        return processName;
    }
}
