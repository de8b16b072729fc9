/*
 * Default HXIMLogger listener that sends each level straight to Android Logcat. It passes the
 * caller's tag, message and throwable to the matching android.util.Log call.
 * FileOnApkLoggerListener extends it and calls these methods before writing the same entry to
 * file. Each method first lets a Robust patch take over through PatchProxy.
 */
package com.evtanix.imsdk.utils.logwriter;

import android.util.Log;

import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * BaseOnApkLoggerListener - 保存日志监听
 * 默认直接打印Logcat日志
 *
 */
public class BaseOnApkLoggerListener implements HXIMLogger.OnApkLoggerListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each level method forwards its arguments unchanged; the tag argument is used as given, not
     * the value of getTag().
     */
    @Override
    public void debug(String tag, String msg, Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, msg, t}, this, changeQuickRedirect, false, 101848, new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        Log.d(tag, msg, t);
    }

    @Override
    public void error(String tag, String msg, Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, msg, t}, this, changeQuickRedirect, false, 101849, new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        Log.e(tag, msg, t);
    }

    /**
     * Returns the simple class name of HXIMLogger, not of this listener.
     */
    @Override
    public String getTag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101847, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return HXIMLogger.class.getSimpleName();
    }

    @Override
    public void info(String tag, String msg, Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, msg, t}, this, changeQuickRedirect, false, 101850, new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        Log.i(tag, msg, t);
    }

    @Override
    public void warn(String tag, String msg, Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, msg, t}, this, changeQuickRedirect, false, 101851, new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        Log.w(tag, msg, t);
    }
}
