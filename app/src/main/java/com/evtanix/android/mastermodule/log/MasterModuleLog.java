/*
 * Wraps android.util.Log behind one global switch. Each method first checks the static enabled
 * flag and does nothing when it is false. The five level methods log under MasterConstants.TAG,
 * with the caller's tag joined to the message by MasterConstants.SEPARATOR.
 */
package com.evtanix.android.mastermodule.log;

import android.util.Log;

import com.evtanix.android.mastermodule.constants.MasterConstants;

/**
 * 程序so库日志类
 */

public class MasterModuleLog {
    /**
     * On by default. Every method reads it at call time, so setEnabled affects the next call
     * onward.
     */
    public static boolean enabled = true;

    /**
     * 调试日志
     */
    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(MasterConstants.TAG, tag + MasterConstants.SEPARATOR + msg);
        }
    }

    /**
     * 错误日志
     */
    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(MasterConstants.TAG, tag + MasterConstants.SEPARATOR + msg);
        }
    }

    /**
     * 输出信息日志
     */
    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(MasterConstants.TAG, tag + MasterConstants.SEPARATOR + msg);
        }
    }

    /**
     * 打印异常栈
     */
    public static void printException(Exception e) {
        // Null exceptions are ignored just as when logging is off. The trace goes to standard
        // error through printStackTrace, not through Log under TAG.
        if (!enabled || e == null) {
            return;
        }
        e.printStackTrace();
    }

    /**
     * 输出到控制台
     */
    public static void printToConsole(String msg) {
        if (enabled) {
            System.out.println(msg);
        }
    }

    /**
     * 设置是否输出日志
     */
    public static void setEnabled(boolean enabled) {
        MasterModuleLog.enabled = enabled;
    }

    /**
     * 输出日志,没有限制
     */
    public static void verbose(String tag, String msg) {
        if (enabled) {
            Log.v(MasterConstants.TAG, tag + MasterConstants.SEPARATOR + msg);
        }
    }

    /**
     * 警告日志
     */
    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(MasterConstants.TAG, tag + MasterConstants.SEPARATOR + msg);
        }
    }

}
