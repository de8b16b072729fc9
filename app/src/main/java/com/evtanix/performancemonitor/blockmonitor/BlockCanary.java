/*
 * Singleton that switches main-thread block detection on and off. It does this by installing the
 * shared LooperMonitor, a Printer, as the main Looper's message logger, so the Looper hands it a
 * log line around each message it dispatches. stop removes that logger and stops both samplers
 * owned by the internals singleton.
 */
package com.evtanix.performancemonitor.blockmonitor;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.evtanix.performancemonitor.PerformanceMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class BlockCanary {
    public static ChangeQuickRedirect changeQuickRedirect;

    private BlockCanaryInternals mBlockCanaryCore;
    private boolean mMonitorStarted = false;

    private static BlockCanary sInstance;

    private BlockCanary() {
        // This call must come first, because the BlockCanaryInternals constructor calls
        // provideBlockThreshold on this context.
        BlockCanaryInternals.setContext(PerformanceMonitor.getPMContext());
        mBlockCanaryCore = BlockCanaryInternals.getInstance();
    }

    public static BlockCanary install(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 107035, new Class[]{Context.class}, BlockCanary.class);
        if (result.isSupported) {
            return (BlockCanary) result.result;
        }
        // A WebView is built with the given context and dropped at once; the singleton takes its
        // context from PerformanceMonitor, not from this argument.
        new WebView(context);
        return get();
    }

    public static BlockCanary get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 107036, new Class[0], BlockCanary.class);
        if (result.isSupported) {
            return (BlockCanary) result.result;
        }
        // Creation is double-checked under the class lock, so concurrent first calls build only
        // one instance.
        if (sInstance == null) {
            synchronized (BlockCanary.class) {
                if (sInstance == null) {
                    sInstance = new BlockCanary();
                }
            }
        }
        return sInstance;
    }

    public boolean getmMonitorStarted() {
        return mMonitorStarted;
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag turns repeated start calls into no-ops, and it also makes stop a no-op when
        // monitoring never started.
        if (!mMonitorStarted) {
            mMonitorStarted = true;
            Looper.getMainLooper().setMessageLogging(BlockCanaryInternals.getMonitor());
        }
    }
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mMonitorStarted) {
            mMonitorStarted = false;
            // Setting null removes the logger, so no further messages reach the LooperMonitor.
            Looper.getMainLooper().setMessageLogging(null);
            mBlockCanaryCore.stackSampler.stop();
            mBlockCanaryCore.cpuSampler.stop();
        }
    }
}
