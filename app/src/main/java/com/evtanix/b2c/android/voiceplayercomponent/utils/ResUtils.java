package com.evtanix.b2c.android.voiceplayercomponent.utils;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.blankj.utilcode.util.Utils;

public class ResUtils {

    private static Context appContext;

    /**
     * Resolved lazily from Utils.getApp() when init was not called; the first non-null value is kept.
     */
    private static Context getAppContext() {
        if (appContext == null) {
            appContext = Utils.getApp();
        }
        return appContext;
    }

    /**
     * 获取color
     *
     * @param color 资源color id
     * @return color值
     */
    public static int getColor(@ColorRes int color) {
        // noinspection deprecation
        return getAppContext() != null ? getAppContext().getResources().getColor(color) : 0;
    }

    /**
     * 获取string
     *
     * @param strId string id
     * @return 对应string
     */
    public static String getString(@StringRes int strId) {
        // Returns an empty string when no context is available, so callers never get null.
        return getAppContext() != null ? getAppContext().getResources().getString(strId) : ""; // NOSONAR
    }

    /**
     * 根据传递进来context对全局变量appContext赋值
     */
    public static void init(Context context) {
        if (context != null) {
            // The application context is stored rather than the caller's, so a static field holds
            // no short-lived context.
            appContext = context.getApplicationContext();
        }
    }
}
