/*
 * Keeps one Application in a static field that init sets, and init also hands it to the blankj
 * Utils; every getter below goes through getApplication, so all five return the same object.
 */
package com.evtanix.android.base_common_util;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 全局 Application 的持有者；init 之前取到的是进程当前的 Application。
 */
public class ApplicationUtil {
    private static Application application;

    private ApplicationUtil() {
    }

    public static void init(Application app) {
        application = app;
        // Registering with Utils too keeps Utils.getApp, the fallback in getApplication, pointing
        // at this app.
        Utils.init(app);
    }

    public static Application getApplication() {
        return application != null ? application : Utils.getApp();
    }

    public static Application getApp() {
        return getApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    public static Context getApplicationContext() {
        return getApplication();
    }
}
