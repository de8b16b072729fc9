/*
 * Routes error, statistics and log reports from anywhere in the app to one pluggable
 * ExceptionListener held by a lazily created singleton. Callers use getInstance and then one of
 * the report methods. Each report method forwards its arguments unchanged and does nothing until
 * setListener has supplied a listener. getTime falls back to the device clock when no listener is
 * set. Each method first lets PatchProxy run a patched body if one is installed.
 */
package com.evtanix.middleware;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ExceptionReport {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile ExceptionReport instance;

    /**
     * Null until setListener is called; while null, every report is dropped.
     */
    private ExceptionListener listener;

    private ExceptionReport() {
    }

    public static ExceptionReport getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104910, new Class[0], ExceptionReport.class);
        if (proxyResult.isSupported) {
            return (ExceptionReport) proxyResult.result;
        }
        if (instance == null) {
            synchronized (ExceptionReport.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from creating two instances.
                if (instance == null) {
                    instance = new ExceptionReport();
                }
            }
        }
        return instance;
    }

    public void report(String key, String eventId, Object object) {
        if (PatchProxy.proxy(new Object[]{key, eventId, object}, this, changeQuickRedirect, false, 104914, new Class[]{String.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onReport(key, eventId, object);
        }
    }


    /**
     * Calls onError with a null object and type true. reportError uses the same callback with type
     * false, which is how the listener tells the two apart.
     */
    public void reportMessage(String key, String msg) {
        if (PatchProxy.proxy(new Object[]{key, msg}, this, changeQuickRedirect, false, 104913, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onError(key, msg, null, true);
        }
    }

    public void reportError(String key, String msg, Object object) {
        if (PatchProxy.proxy(new Object[]{key, msg, object}, this, changeQuickRedirect, false, 104912, new Class[]{String.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onError(key, msg, object, false);
        }
    }

    public void reportLog(String channel, String tag, String msg, Object object) {
        if (PatchProxy.proxy(new Object[]{channel, tag, msg, object}, this, changeQuickRedirect, false, 104911, new Class[]{String.class, String.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.logEvent(channel, tag, msg, object);
        }
    }

    public long getTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104915, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        // With no listener this is System.currentTimeMillis, so timestamps taken before and after
        // setListener may come from different clocks.
        return listener != null ? listener.getTime() : System.currentTimeMillis();
    }


    public void setListener(ExceptionListener listener) {
        this.listener = listener;
    }

    public interface ExceptionListener {
        /**
         * 统计信息上报
         */
        void onReport(String key, String s, Object object);

        /**
         * 上报出错信息
         */
        void onError(String key, String s, Object obj, boolean type);

        /**
         * 日志上报
         */
        void logEvent(String key, String tag, String content, Object info);

        /**
         * 获取时间戳
         */
        long getTime();
    }
}
