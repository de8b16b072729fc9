/*
 * Holds one process-wide NetParseModuleProxyInterface behind a weak reference: setModuleProxy
 * replaces it, and getModuleProxy returns it, or null if it was never set or has been collected.
 */
package com.evtanix.hxhqdataparse.util;

import com.evtanix.hxhqdataparse.inter.NetParseModuleProxyInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * 类说明：模块的管理
 *
 */
public class ModuleManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The weak reference does not keep the proxy alive, so the caller must hold a strong reference
     * elsewhere.
     */
    private static WeakReference<NetParseModuleProxyInterface> moduleProxyRef;

    public static NetParseModuleProxyInterface getModuleProxy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58903, new Class[0], NetParseModuleProxyInterface.class);
        if (proxy.isSupported) {
            return (NetParseModuleProxyInterface) proxy.result;
        }
        // The static field is read once into a local, so the null check and get use the same
        // reference.
        WeakReference<NetParseModuleProxyInterface> ref = moduleProxyRef;
        if (ref != null) {
            return ref.get();
        }
        return null;
    }

    public static void setModuleProxy(NetParseModuleProxyInterface moduleProxy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{moduleProxy}, null, changeQuickRedirect, true, 58902, new Class[]{NetParseModuleProxyInterface.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        moduleProxyRef = new WeakReference<>(moduleProxy);
    }
}
