/*
 * Static entry point for leak monitoring. start must run first: it stores the Application, creates
 * the LeakWatcher singleton, turns on the status flag that LeakWatcher checks, and registers
 * Activity callbacks. It also submits the saved leak log when that log has grown past 10 KB. stop
 * clears the flag and cancels the pending check.
 */
package com.evtanix.performancemonitor.leakmonitor;

import android.app.Application;
import android.content.Context;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.SubmitHistoryInfo;

import java.io.File;

/**
 * 内存泄漏监控
 */
public class LeakMonitor {

    private static final String DIR_PATH = CommonInfo.ROOT_PATH + "/performancemonitor/leak/";

    private static LeakWatcher refWatcher;

    private static boolean IS_LEAKMONITOR_START = false;

    private static Application application;

    public static Context getContext() {
        return application;
    }

    public static boolean getLeakStatus() {
        return IS_LEAKMONITOR_START;
    }

    /**
     * Double-checked lazy creation, for callers that run before start has set the field.
     */
    public static LeakWatcher getRefWatcher() {
        if (refWatcher == null) {
            synchronized (LeakWatcher.class) {
                if (refWatcher == null) {
                    refWatcher = LeakWatcher.getInstance();
                }
            }
        }
        return refWatcher;
    }

    /**
     * This order sets the flag before callbacks are registered, so watch() calls from them are
     * accepted.
     */
    public static void start(Application application) {
        LeakMonitor.application = application;
        refWatcher = LeakWatcher.getInstance();
        IS_LEAKMONITOR_START = true;
        ActivityWatch.startWatchActivty(application);
        File savedFile = new File(DIR_PATH + LeakInfo.FILE_NAME);
        if (savedFile.exists() && savedFile.isFile()) {
            // 10 * 1024 = 10240 bytes, so a log of 10241 bytes or more is submitted.
            if (savedFile.length() > 10 * 1024) {
                //泄漏日志超过10KB时提交
                SubmitHistoryInfo.submitStackTraces(DIR_PATH);
            }
        }
    }

    /**
     * refWatcher is set in start (or getRefWatcher), so calling this first would dereference null.
     */
    public static void stop() {
        IS_LEAKMONITOR_START = false;
        refWatcher.quit();
    }

}
