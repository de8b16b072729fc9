package com.evtanix.lib.utils;

import android.app.Application;
import android.content.Context;

/**
 * The process's Application for the library helpers, handed on to utilcode's Utils (set there by
 * Utils.init, else found from the running process).
 */
public final class Utils {

    private Utils() {
    }

    public static Application getApp() {
        return com.blankj.utilcode.util.Utils.getApp();
    }

    public static Context getContext() {
        return getApp();
    }
}
