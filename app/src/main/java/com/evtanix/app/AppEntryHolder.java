/*
 * Keeps one process-wide holder that lazily builds and hands out the app frame (an
 * AndroidAppFrame) and the model factory through static getters. Each getter first obtains the
 * holder through getInstance and then creates its object on first use, so callers need no setup
 * order. release drops both objects and the holder itself, so the next getter call builds fresh
 * ones.
 */
package com.evtanix.app;

import com.evtanix.app.model.EQModelFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 *
 * app的入口，持有EQAppFrame与EQModelFactory的单例
 */
public class AppEntryHolder {
 /**
  * When a Robust redirect is set here and claims a method, PatchProxy.proxy reports isSupported
  * and that method returns the redirect's result instead of running its body; every method below
  * opens with this check.
  */
 public static ChangeQuickRedirect changeQuickRedirect;
    private static AppEntryHolder instance;

    private EQModelFactory modelFactory;
    private EQAppFrame appFrame;

    private AppEntryHolder() {}

    public static AppEntryHolder getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46358, new Class[0], AppEntryHolder.class);
        if (proxy.isSupported) {
            return (AppEntryHolder) proxy.result;
        }
        if (instance == null) {
            instance = new AppEntryHolder();
        }
        return instance;
    }

    public static void release() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppEntryHolder appEntryHolder = instance;
        if (appEntryHolder != null) {
            // Clearing the fields before dropping the holder means code still holding the old
            // holder sees null rather than the released objects.
            appEntryHolder.clearReferences();
        }
        instance = null;
    }

    private void clearReferences() {
        this.modelFactory = null;
        this.appFrame = null;
    }

    public static EQAppFrame getAppFrame() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46361, new Class[0], EQAppFrame.class);
        if (proxy.isSupported) {
            return (EQAppFrame) proxy.result;
        }
        AppEntryHolder holder = getInstance();
        if (holder.appFrame == null) {
            holder.appFrame = new AndroidAppFrame();
        }
        return holder.appFrame;
    }

    public static EQModelFactory getModelFactory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46360, new Class[0], EQModelFactory.class);
        if (proxy.isSupported) {
            return (EQModelFactory) proxy.result;
        }
        AppEntryHolder holder = getInstance();
        if (holder.modelFactory == null) {
            holder.modelFactory = new EQModelFactory();
        }
        return holder.modelFactory;
    }
}
