package com.evtanix.ifind.biz.common_utils;

import android.content.Context;

import java.util.ArrayList;

/**
 * Holds the application context for code that has no context of its own, and a few flags and
 * lists shared between pages.
 */
public class HXCommonContext {

    /**
     * The application context, set once when the application is created.
     */
    public static Context appContext;

    /**
     * Set when the main page restarts the app through the logo page; the logo page consumes it.
     */
    private static boolean hexinLogo;

    /**
     * Download url and file name pairs of the report list last shown.
     */
    private static ArrayList<String[]> urlAndFileNames;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    public static void setRestartFlag(boolean restart) {
        hexinLogo = restart;
    }

    public static boolean isHexinLogo() {
        return hexinLogo;
    }

    public static void setHexinLogo(boolean value) {
        hexinLogo = value;
    }

    public static void setUrlAndFileNames(ArrayList<String[]> list) {
        urlAndFileNames = list;
    }

    public static ArrayList<String[]> getDownloadFileList() {
        return urlAndFileNames;
    }
}
