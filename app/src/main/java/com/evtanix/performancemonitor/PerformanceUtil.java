package com.evtanix.performancemonitor;

import android.content.Context;

import com.evtanix.ifind.tool.util.ProcessUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PerformanceUtil {

    /**
     * Whether this runs in the app's main process (the process named after the package), judged with
     * the context PerformanceMonitor keeps; false before the monitor has a context.
     */
    public static boolean checkoutIfMainApplication() {
        Context context = PerformanceMonitor.getMContext();
        return context != null && ProcessUtils.isMainProcess(context);
    }

    /**
     * 今天的日期（yyyy-MM-dd），每日计数按它换日
     */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
