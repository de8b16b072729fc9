/*
 * Wraps TraceIDUtils.generateShortTraceId so a trace id can be requested without exceptions. The
 * two ints are passed through unchanged and the result is logged at debug level. Any failure is
 * logged with its stack and turned into an empty string.
 */
package com.evtanix.android.monitor.utils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.android.b2c.tools.loggerupload.utils.TraceIDUtils;

/**
 * 链路 ID 工具类，用于生成日志链路追踪 ID
 */
public final class HXMonitorTraceIDUtils {
    /**
     * When set, genTraceId returns PatchProxy's dispatched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private HXMonitorTraceIDUtils() {
        // Throwing here stops instantiation even through reflection, so the class only holds
        // static methods.
        throw new UnsupportedOperationException();
    }

    /**
     * 生成链路 ID
     *
     * @return 链路 ID，生成失败返回空字符串
     */
    @NonNull
    public static String genTraceId(int param1, int param2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(param1), new Integer(param2)}, null, changeQuickRedirect, true, 42004, new Class[]{Integer.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(param1), new Integer(param2)}, null, changeQuickRedirect, true, 42004, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        }
        try {
            // The ID is generated once, and the same value is logged and returned.
            String traceId = TraceIDUtils.generateShortTraceId(param1, param2);
            HXMonitorLogger.logDebug("ElkLogUtils", "genTraceId " + traceId);
            return traceId;
        } catch (Exception e) {
            HXMonitorLogger.logErrorWithStack("ElkLogUtils", e, e.getMessage());
            // On failure an empty string is returned instead of null, in line with the NonNull
            // annotation, so callers detect failure with isEmpty.
            return "";
        }
    }
}
