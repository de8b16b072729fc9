/*
 * Application subclass whose onCreate, unless Robust's PatchProxy reports a patch for it, runs the
 * normal startup and then builds the BullBundleManager singleton from itself.
 */
package com.evtanix.bull;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 集成有栈动态加载的Application
 */

public class BullBundleHostApplication extends Application {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        //热修复标记
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49676,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // Passing the Application gives getOrCreateInstance a non-null context, so the singleton
        // is built on first start.
        BullBundleManager.getOrCreateInstance(this);
    }

    public String getActionString() {
        return "host";
    }
}
