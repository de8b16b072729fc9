/*
 * Links the script-side name SelfCodeAction to HummerSelfCodeAction. The Hummer engine asks
 * createInstance for an object and then routes each script call through invoke by method name.
 * Both methods first offer the call to the Robust PatchProxy redirect held in changeQuickRedirect,
 * and return that result instead when it reports isSupported.
 */
package com.evtanix.android.dsl.hummer.export.component.business;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SelfCodeAction$$Invoker extends BaseInvoker<HummerSelfCodeAction> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SelfCodeAction$$Invoker() {
    }

    @Override
    public HummerSelfCodeAction createInstance(JSValue jsValue, Object[] params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsValue, params}, this, changeQuickRedirect, false,
                39982, new Class[]{JSValue.class, Object[].class}, HummerSelfCodeAction.class);
        if (result.isSupported) {
            return (HummerSelfCodeAction) result.result;
        }
        return new HummerSelfCodeAction();
    }

    @Override
    public Object invoke(HummerSelfCodeAction instance, String methodName, Object[] params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance, methodName, params}, this,
                changeQuickRedirect, false, 39983,
                new Class[]{HummerSelfCodeAction.class, String.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Only performAction is dispatched, and it goes to a static method, so the instance passed
        // in is not used; unknown names fall through and invoke returns null.
        switch (methodName) {
            case "performAction":
                // Missing or null arguments become null rather than failing: with params {"share"}
                // the action is "share" and the callback is null, and a non-string first argument
                // is turned into text with String.valueOf.
                String action = params.length > 0 && params[0] != null ? String.valueOf(params[0]) : null;
                JSCallback jsCallback = params.length > 1 && params[1] != null ? (JSCallback) params[1] : null;
                HummerSelfCodeAction.performAction(action, jsCallback);
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public String getName() {
        return "SelfCodeAction";
    }
}
