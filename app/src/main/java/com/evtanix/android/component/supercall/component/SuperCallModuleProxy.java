/*
 * Keeps one static SuperCallModuleProxyInterface that setProxy stores and getProxy returns. It
 * also answers function-switch queries by sending a ModuleEvent to the "ifind" module through
 * HxModuleManager.
 */
package com.evtanix.android.component.supercall.component;

import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 代理类，调用相应的方法或接口
 */
public class SuperCallModuleProxy {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setProxy is called, so every caller of getProxy must handle a null result.
     */
    private static SuperCallModuleProxyInterface proxy;

    public static SuperCallModuleProxyInterface getProxy() {
        return null == proxy ? null : proxy;
    }

    /**
     * 查询功能开关，结果不是布尔值时返回 false
     */
    public static boolean getFunctionSwitch(String functionName, String data) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{functionName, data}, null, changeQuickRedirect, true, 33968, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // Event code 82 carries the function name, and data travels in the extra
        // "get_function_switch_param".
        ModuleEvent moduleEvent = new ModuleEvent(82, functionName);
        moduleEvent.putExtra("get_function_switch_param", data);
        Object result = HxModuleManager.getInstance().getResult("ifind", moduleEvent);
        if (result instanceof Boolean) {
            return ((Boolean) result).booleanValue();
        }
        // A null result or any non-Boolean result is treated as switched off.
        return false;
    }

    public static void setProxy(SuperCallModuleProxyInterface newProxy) {
        proxy = newProxy;
    }
}
