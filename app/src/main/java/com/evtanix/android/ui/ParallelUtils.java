/*
 * Keeps two process-wide static flags, a parallel switch and a multi-tab state, each with its own
 * getter and setter. Both start as false and change only through their setters.
 */
package com.evtanix.android.ui;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 多页签状态
 */

public class ParallelUtils {
    /**
     * Independent of parallelState; neither setter touches the other flag.
     */
    private static boolean parallelSwitchOn = false;
    /**
     * 当前是否是多页签的状态
     */
    private static boolean parallelState = false;
    public static ChangeQuickRedirect changeQuickRedirect;

    private ParallelUtils() {
    }

    public static boolean isParallelState() {
        return parallelState;
    }

    public static boolean isParallelSwitchOn() {
        return parallelSwitchOn;
    }

    public static void setParallelState(boolean state) {
        parallelState = state;
    }

    public static void setParallelSwitchOn(boolean switchOn) {
        parallelSwitchOn = switchOn;
    }
}
