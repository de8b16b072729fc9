/*
 * Static accessors that hand out the bundle manager and the object bridge through their
 * interfaces, each non-deprecated one guarded by Robust's PatchProxy.
 */
package com.evtanix.bull;

import android.content.Context;

import com.evtanix.bull.module.ObjectBridge;
import com.evtanix.bull.outinterface.IBullBundleManager;
import com.evtanix.bull.outinterface.IObjectBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 提供获取对象的代理类
 */

public class BullHostObjectProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 获取bundleManager对象
     * @deprecated
     * @return BundleManagerInterface对象
     */
    @Deprecated
    public static IBullBundleManager getDefaultBundleManager() {
        // Returns null until something has called getOrCreateInstance with a non-null context.
        return BullBundleManager.getInstance();
    }

    /**
     * 获取添加安全的BundleManager对象
     * @param context android context
     * @return BundleManagerInterface接口
     */
    public static IBullBundleManager getBundleManager(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 49697, new Class[]{Context.class}, IBullBundleManager.class);
        if (proxyResult.isSupported) {
            return (IBullBundleManager) proxyResult.result;
        }
        // A null context gives null even when the singleton already exists, because
        // getOrCreateInstance checks the context first.
        return BullBundleManager.getOrCreateInstance(context);
    }

    /**
     * 获取ObjectBridge对象
     * @return ObjectBridge.getInstance()
     */
    public static IObjectBridge getObjectBridge() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 49698, new Class[0], IObjectBridge.class);
        if (proxyResult.isSupported) {
            return (IObjectBridge) proxyResult.result;
        }
        // This is the same bridge that BullBundleManager.getBundleAt returns for code 5.
        return ObjectBridge.getInstance();
    }
}
