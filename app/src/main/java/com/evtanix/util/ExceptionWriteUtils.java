/*
 * Turns a Throwable's stack trace into a String by printing it into an in-memory byte buffer, for
 * use in log lines.
 */
package com.evtanix.util;

import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class ExceptionWriteUtils {
    private static final String TAG = "ExceptionWriteUtils";

    /**
     * Initial buffer capacity only; the stream grows for longer traces.
     */
    public static final int BUFFER_SIZE = 512;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将捕获到的异常信息取出做log展示
     *
     * @param ex 捕获到的异常
     * @return 异常堆栈文本
     */
    public static String getStackTraceString(Throwable ex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ex}, null, changeQuickRedirect, true, 110614, new Class[]{Throwable.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        final ByteArrayOutputStream baos = new ByteArrayOutputStream(BUFFER_SIZE);

        try {
            // A null ex throws a NullPointerException here, which is caught and logged, so the
            // result is then an empty string.
            ex.printStackTrace(new PrintStream(baos));
        } catch (Exception e) {
            HXLog.logLogger().w(TAG, "printStackTrace error", e);
        }
        // Bytes are decoded with the platform default charset.
        return baos.toString();
    }
}
