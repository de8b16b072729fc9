/*
 * Provides two process-wide background Handlers through static getters, one bound to a thread
 * named MONITOR and one to a thread named UPLOAD. The single instance lives in a nested holder
 * class, so the JVM builds it, starting both threads, on the first call to any getter and never
 * again. Work posted to either handler runs serially on that handler's own thread, so a slow task
 * on one does not hold up the other.
 */
package com.evtanix.android.monitor.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class HXMonitorHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Handler monitorHandler;
    private HandlerThread monitorThread = new HandlerThread("MONITOR");
    private Handler uploadHandler;
    private HandlerThread uploadThread = new HandlerThread("UPLOAD");

    /**
     * Holder idiom: class initialization is lazy and thread-safe under the JVM, so instance is
     * built once on first access without explicit locking.
     */
    public static final class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final HXMonitorHandler instance = new HXMonitorHandler();

        private SingletonHolder() {
        }
    }

    public static Handler getMonitorHandler() {
        // When the patch proxy reports the call as supported, its result replaces the body; the
        // other getters use the same guard.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 42081, new Class[0], Handler.class);
        if (proxy.isSupported) {
            return (Handler) proxy.result;
        }
        return SingletonHolder.instance.monitorHandler;
    }

    public static HandlerThread getMonitorThread() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 42084, new Class[0], HandlerThread.class);
        if (proxy.isSupported) {
            return (HandlerThread) proxy.result;
        }
        return SingletonHolder.instance.monitorThread;
    }

    public static Handler getUploadHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 42082, new Class[0], Handler.class);
        if (proxy.isSupported) {
            return (Handler) proxy.result;
        }
        return SingletonHolder.instance.uploadHandler;
    }

    public static HandlerThread getUploadThread() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 42083, new Class[0], HandlerThread.class);
        if (proxy.isSupported) {
            return (HandlerThread) proxy.result;
        }
        return SingletonHolder.instance.uploadThread;
    }

    private HXMonitorHandler() {
        // Both threads are started before getLooper is called because HandlerThread.getLooper
        // returns null for a thread that has not been started.
        this.monitorThread.start();
        this.uploadThread.start();
        this.monitorHandler = new Handler(this.monitorThread.getLooper());
        this.uploadHandler = new Handler(this.uploadThread.getLooper());
    }
}
