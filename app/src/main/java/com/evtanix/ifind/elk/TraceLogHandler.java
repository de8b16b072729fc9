/*
 * Switches on ELK logging at startup. init starts the business logger and the trace logger for
 * TRACE_APP_ID, in that order, and then installs the time-stamp provider. isEnabled returns true
 * unconditionally, so elsewhere only the null checks on the logger services decide whether
 * anything is logged.
 */
package com.evtanix.ifind.elk;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.android.b2c.tools.loggerupload.time.TimeStampCreator;
import com.zenvivo.android.b2c.tools.loggerupload.time.TimeStampProvider;

/**
 * 日志上传业务开关
 * 初始化elk相关参数
 */
public class TraceLogHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 是否开启上报 */
    public static boolean isEnabled() {
        // Constant true, so every TraceLogHandler.isEnabled check in this package passes.
        return true;
    }

    private static void initTimeStamp(TimeStampProvider provider) {
        if (PatchProxy.proxy(new Object[]{provider}, null, changeQuickRedirect, true, 62733, new Class[]{TimeStampProvider.class}, Void.TYPE).isSupported) {
            return;
        }
        TimeStampCreator.getInstance().setProvider(provider);
    }

    /**
     * 初始化日志上报
     */

    public static void init(Context context, TimeStampProvider provider) {
        if (PatchProxy.proxy(new Object[]{context, provider}, null, changeQuickRedirect, true, 62732, new Class[]{Context.class, TimeStampProvider.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context skips all setup, including the time-stamp provider.
        if (context == null) {
            return;
        }
        // The application context is passed so that the long-lived services do not hold on to an
        // Activity.
        ElkLogUploadManager.init(context.getApplicationContext());
        ElkTraceLogUploadManager.init(context.getApplicationContext(), ElkTraceLogUploadManager.TRACE_APP_ID);
        initTimeStamp(provider);
    }
}
