/*
 * Installs a single FileOnApkLoggerListener on HXIMLogger, and only when HXIMLogger reports debug
 * mode; otherwise addFileWriterListenerToLogUtil leaves the logger's listener unchanged. The
 * listener is created on first use, with double-checked locking on the class.
 */
package com.evtanix.imsdk.utils.logwriter;

import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 日志监听管理类
 * 单例模式提供，约束使用规则
 *
 */
public class LogListenterManager {
    private static BaseOnApkLoggerListener SBaseOnApkLoggerListener;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 增加文件写入监听
     */
    public static void addFileWriterListenerToLogUtil() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 101866, new Class[0], void.class).isSupported) {
            return;
        }
        if (HXIMLogger.get().isDebug()) {
            // Repeat calls set the same instance again rather than a new one.
            HXIMLogger.get().setLoggerListener(getSBaseOnApkLoggerListener());
        }
    }

    private static BaseOnApkLoggerListener getSBaseOnApkLoggerListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 101865, new Class[0], BaseOnApkLoggerListener.class);
        if (proxyResult.isSupported) {
            return (BaseOnApkLoggerListener) proxyResult.result;
        }
        // The field is typed as the Logcat-only base class but only ever holds the file-writing
        // subclass.
        if (SBaseOnApkLoggerListener == null) {
            synchronized (LogListenterManager.class) {
                if (SBaseOnApkLoggerListener == null) {
                    SBaseOnApkLoggerListener = new FileOnApkLoggerListener();
                }
            }
        }
        return SBaseOnApkLoggerListener;
    }
}
