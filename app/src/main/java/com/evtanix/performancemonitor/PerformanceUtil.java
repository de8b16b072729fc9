package com.evtanix.performancemonitor;

import android.content.Context;

import com.evtanix.ifind.tool.util.ProcessUtils;

public class PerformanceUtil {

    /**
     * Whether this runs in the app's main process (the process named after the package), judged with
     * the context PerformanceMonitor keeps; false before the monitor has a context.
     */
    public static boolean checkoutIfMainApplication() {
        Context context = PerformanceMonitor.getMContext();
        return context != null && ProcessUtils.isMainProcess(context);
    }
}
