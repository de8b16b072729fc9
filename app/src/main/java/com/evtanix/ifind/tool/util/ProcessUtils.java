/*
 * Looks up running processes of the app by name and compares process names with the package name,
 * which is the main process's name. It can also find and kill the app's ":odex" process. The
 * running-process list is read through PrivacyProxy rather than directly from ActivityManager.
 */
package com.evtanix.ifind.tool.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.util.List;

public class ProcessUtils {

    private static final String PROCESS_SEPARATOR = ":";


    /**
     * Returns the pid of the first running process whose name equals processName. It returns -1
     * for a null context, an empty name, no ActivityManager, a null list, no match or any
     * exception.
     */
    public static int getProcessPid(Context context, String processName) {
        if (context == null || TextUtils.isEmpty(processName)) {
            return -1;
        }
        try {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procList = null;
            if (activityManager != null) {
                procList = PrivacyProxy.getRunningAppProcesses(activityManager);
            }
            if (procList == null) {
                return -1;
            }
            for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
                if (procInfo != null && processName.equals(procInfo.processName)) {
                    return procInfo.pid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        // True when the current process name equals the package name, i.e. the process without a
        // ":suffix".
        return isSameProcessName(context.getPackageName(), ProcessUtil.Companion.getProcessName(context, false));
    }

    public static boolean isCurrentProcess(Context context, String process) {
        if (context == null) {
            return false;
        }
        // Compares the given name with the package name, so it is true only for the main-process
        // name.
        return isSameProcessName(context.getPackageName(), process);
    }


    /**
     * TextUtils.equals treats two nulls as equal.
     */
    public static boolean isSameProcessName(String packageProcess, String process) {
        if (TextUtils.equals(packageProcess, process)) {
            return true;
        }
        return false;
    }


    /**
     * Targets "<package>:odex". getProcessPid returns -1 when the process is not found, so the
     * kill happens only for a real pid.
     */
    public static void killOdexProcess(Context context) {
        if (context == null) {
            return;
        }
        String packageNmae = context.getPackageName();
        int pid = getProcessPid(context, packageNmae + PROCESS_SEPARATOR + "odex");
        if (pid > -1) {
            android.os.Process.killProcess(pid);
        }
    }
}
