/*
 * Listener that keeps Logcat output and also saves each entry to file. Each level calls the
 * parent's Logcat method first, then LogWriterManager.write with the same tag, message and
 * throwable, which queues the entry on the shared FileLogWriter. If a Robust patch takes over a
 * method through PatchProxy, both steps are skipped.
 */
package com.evtanix.imsdk.utils.logwriter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * FileOnApkLoggerListener - 日志打印及保存到文件监听
 */
public class FileOnApkLoggerListener extends BaseOnApkLoggerListener {

    /**
     * This class's own patch handle; it hides the parent's static field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Logcat output happens before the file write is queued, and the file write finishes later on
     * another thread.
     */
    @Override
    public void debug(String tag, String msg, Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, msg, t}, this, changeQuickRedirect, false, 101861, new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        super.debug(tag, msg, t);
        LogWriterManager.write(tag, msg, t);
    }

    @Override
    public void error(String tag, String msg, Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, msg, t}, this, changeQuickRedirect, false, 101862, new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        super.error(tag, msg, t);
        LogWriterManager.write(tag, msg, t);
    }

    @Override
    public void info(String tag, String msg, Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, msg, t}, this, changeQuickRedirect, false, 101863, new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        super.info(tag, msg, t);
        LogWriterManager.write(tag, msg, t);
    }

    @Override
    public void warn(String tag, String msg, Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, msg, t}, this, changeQuickRedirect, false, 101864, new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        super.warn(tag, msg, t);
        LogWriterManager.write(tag, msg, t);
    }
}
