/*
 * Static entry point that sends every entry to one FileLogWriter, so all callers share its single
 * worker thread and log file. The writer is built on the first write, with double-checked locking
 * on the class.
 */
package com.evtanix.imsdk.utils.logwriter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 日志输出管理
 */
public class LogWriterManager {

    private static LogWriter SLogWriter;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void write(String tag, String msg, Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, msg, t}, null, changeQuickRedirect, true, 101867, new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        // Returns once the entry is queued; the file write happens on the writer's thread.
        getSFileLogWriter().write(tag, msg, t);
    }

    private static LogWriter getSFileLogWriter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 101868, new Class[0], LogWriter.class);
        if (proxyResult.isSupported) {
            return (LogWriter) proxyResult.result;
        }
        if (SLogWriter == null) {
            synchronized (LogWriterManager.class) {
                if (SLogWriter == null) {
                    SLogWriter = new FileLogWriter();
                }
            }
        }
        return SLogWriter;
    }
}
