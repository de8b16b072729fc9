/*
 * Exposes HummerUnifiedRequestBridge to scripts under the name UnifiedRequestBridge.
 * createInstance builds a fresh bridge for each call, and invoke dispatches init and onDisappear
 * by name. As in the other invokers, each entry point first lets the Robust PatchProxy redirect
 * answer, and runs its own body only when that result is not supported.
 */
package com.evtanix.android.dsl.hummer.export.component.business;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.core.util.HMGsonUtil;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UnifiedRequestBridge$$Invoker extends BaseInvoker<HummerUnifiedRequestBridge> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UnifiedRequestBridge$$Invoker() {
    }

    @Override
    public HummerUnifiedRequestBridge createInstance(JSValue jsValue, Object[] params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsValue, params}, this, changeQuickRedirect, false,
                39984, new Class[]{JSValue.class, Object[].class}, HummerUnifiedRequestBridge.class);
        if (result.isSupported) {
            return (HummerUnifiedRequestBridge) result.result;
        }
        // The JavaScript value and constructor arguments are ignored: every creation that is not
        // redirected yields a new bridge from the no-argument constructor.
        return new HummerUnifiedRequestBridge();
    }

    @Override
    public Object invoke(HummerUnifiedRequestBridge instance, String methodName, Object[] params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance, methodName, params}, this,
                changeQuickRedirect, false, 39985,
                new Class[]{HummerUnifiedRequestBridge.class, String.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        switch (methodName) {
            // init expects the request model at index 0 and its callback at index 1; an empty
            // params array yields a null model, and a missing or null second argument yields a
            // null callback.
            case "init":
                // A JSON string argument is parsed into the model, anything else is cast directly
                HummerUnifiedRequestBridge.RequestModel requestModel = params.length > 0
                        ? (HummerUnifiedRequestBridge.RequestModel) ((params[0] instanceof String)
                        && (HMGsonUtil.d((String) params[0]) || HMGsonUtil.c((String) params[0]))
                        ? HMGsonUtil.a((String) params[0],
                        new TypeToken<HummerUnifiedRequestBridge.RequestModel>() {}.getType()) : params[0]) : null;
                JSCallback jsCallback = params.length > 1 && params[1] != null ? (JSCallback) params[1] : null;
                instance.init(requestModel, jsCallback);
                break;
            // onDisappear takes no arguments, so params is not read; like init it has no return
            // value, and invoke hands null back to the script.
            case "onDisappear":
                instance.onDisappear();
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public String getName() {
        return "UnifiedRequestBridge";
    }
}
