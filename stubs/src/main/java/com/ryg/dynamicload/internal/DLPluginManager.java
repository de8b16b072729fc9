/*
 * Stand-in for dynamic-load-apk (com.ryg; no registry serves it). The plugin loader that runs
 * activities of a downloaded APK is a host that is not rebuilt: no plugin package is ever
 * loaded, so loads answer null and starts report that the package is missing.
 */
package com.ryg.dynamicload.internal;

import android.content.Context;

public class DLPluginManager {

    public static final int START_RESULT_SUCCESS = 0;
    public static final int START_RESULT_NO_PKG = 1;
    public static final int START_RESULT_NO_CLASS = 2;
    public static final int START_RESULT_TYPE_ERROR = 3;

    private static DLPluginManager instance;
    private final Context context;

    private DLPluginManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DLPluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLPluginManager(context);
        }
        return instance;
    }

    /** Loads the APK at the path: plugins are not loaded here (null). */
    public DLPluginPackage loadApk(String dexPath) {
        return null;
    }

    /** The loaded package of that name: none. */
    public DLPluginPackage getPackage(String packageName) {
        return null;
    }

    /** Forgets a loaded package. */
    public void clearPackage(String packageName) {
    }

    public int startPluginActivity(Context context, DLIntent dlIntent) {
        return START_RESULT_NO_PKG;
    }

    public int startPluginActivityForResult(Context context, DLIntent dlIntent, int requestCode) {
        return START_RESULT_NO_PKG;
    }

    public int startPluginService(Context context, DLIntent dlIntent) {
        return START_RESULT_NO_PKG;
    }
}
