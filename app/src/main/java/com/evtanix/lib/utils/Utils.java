package com.evtanix.lib.utils;

import android.app.Application;
import android.content.Context;

/**
 * The application object, for code that has no context at hand.
 */
public class Utils {

    public static Application getApp() {
        return com.blankj.utilcode.util.Utils.getApp();
    }

    public static Context getContext() {
        return getApp();
    }
}
