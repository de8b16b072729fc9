package com.zenvivo.android.b2c.falcon.util;

import android.util.Log;

public final class LocalFalconLogger {

    /**
     * Console output is off by default until setEnabled(true) is called.
     */
    private static boolean enabled = false;

    private LocalFalconLogger() {

    }

    /**
     * 打印调试信息.
     *
     * @param strModule 输出调试信息模块标示
     * @param strInfo   输出调试信息内容
     */
    public static void logDebug(final String strModule, final String strInfo) {
        if (enabled) {
            Log.d(strModule, ">>" + strInfo + "<<");
        }
    }

    /**
     * 打印错误信息.
     *
     * @param strModule 输出调试信息模块标示
     * @param strErrMsg 输出调试信息内容
     */
    public static void logError(final String strModule, final String strErrMsg) {
        if (enabled) {
            Log.e(strModule, ">>" + strErrMsg + "<<");
        }
        // Errors always go to the main Falcon logger as well, whether or not console output is
        // enabled.
        FalconLog.getMainLogger().e("LocalFalconLogger", "e(); strModule={},strErrMsg={}", strModule, strErrMsg);
    }

    /**
     * 打印通知消息.
     *
     * @param strModule 输出调试信息模块标示
     * @param strInfo   输出调试信息内容
     */
    public static void logInfo(final String strModule, final String strInfo) {
        if (enabled) {
            Log.i(strModule, ">>" + strInfo + "<<");
        }
    }

    /**
     * 打印异常信息.
     *
     * @param e 异常实例
     */
    public static void logException(Throwable e) {
        // Exceptions are printed only when enabled; otherwise they are dropped silently.
        if (enabled) {
            e.printStackTrace();
        }
    }

    /**
     * 设置日志是否开启.
     *
     * @param enabled 是否
     */
    public static void setEnabled(boolean enabled) {
        LocalFalconLogger.enabled = enabled;
    }
}
