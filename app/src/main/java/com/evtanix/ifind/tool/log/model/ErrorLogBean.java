/*
 * Holds one collected error log entry as public fields, and maps a one-letter level string to the
 * numeric levels 1 to 5.
 */
package com.evtanix.ifind.tool.log.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 日志收集上传实体类
 */

public class ErrorLogBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The values run D=1, I=2, V=3, W=4, E=5, which is not the priority order of android.util.Log,
     * so they cannot be compared directly with its constants.
     */
    public static final int LOG_LEVEL_D = 1;
    public static final int LOG_LEVEL_I = 2;
    public static final int LOG_LEVEL_V = 3;
    public static final int LOG_LEVEL_W = 4;
    public static final int LOG_LEVEL_E = 5;

    public String time;
    public String erroDes;
    public String errorTag;
    public String errorInfo;
    public int logLevel;
    public String extend;

    /**
     * Maps "D", "I", "V", "W" and "E" to levels 1 to 5 by exact, case-sensitive match. Null,
     * lowercase or any other string falls back to LOG_LEVEL_D, so "e" gives 1. A hot-patch hook
     * gets the first chance to answer, and when result.isSupported is true its value is returned
     * instead.
     */
    public static int getLogLevel(String logInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logInfo}, null, changeQuickRedirect, true, 85246, new Class[]{String.class}, int.class);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        int level;
        if("D".equals(logInfo)) {
            level = LOG_LEVEL_D;
        }else if("I".equals(logInfo)) {
            level = LOG_LEVEL_I;
        }else if("V".equals(logInfo)){
            level = LOG_LEVEL_V;
        }else if("W".equals(logInfo)){
            level = LOG_LEVEL_W;
        }else if("E".equals(logInfo)){
            level = LOG_LEVEL_E;
        }else {
            level = LOG_LEVEL_D;
        }
        return level;
    }
}
