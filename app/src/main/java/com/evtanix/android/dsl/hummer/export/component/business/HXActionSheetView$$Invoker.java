/*
 * Bridges JavaScript calls for the HXActionSheetView component to an HXHMPopupDialogView.
 * createInstance builds the view from the invoker's mHummerContext, the JS props value and an
 * optional view id. invoke maps a method name and a raw argument array onto setView, setData or
 * registerEvent, converting each argument first. Every method first offers the call to Robust's
 * PatchProxy; when the result reports isSupported, the patched result is returned and the body is
 * skipped.
 */
package com.evtanix.android.dsl.hummer.export.component.business;

import com.didi.hummer.core.util.HMGsonUtil;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.didi.hummer.render.component.view.HMBase;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXActionSheetView$$Invoker extends BaseInvoker<HXHMPopupDialogView> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public HXHMPopupDialogView createInstance(com.didi.hummer.core.engine.JSValue value, java.lang.Object[] args) {
        Object[] parameters = new Object[] {value, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] parameterTypes = new Class[] {com.didi.hummer.core.engine.JSValue.class, java.lang.Object[].class};
        PatchProxyResult result = PatchProxy.proxy(parameters, this, redirect, false, 39853, parameterTypes, HXHMPopupDialogView.class);
        if (result.isSupported) {
            return (HXHMPopupDialogView) result.result;
        }
        // The first argument, when present and non-null, becomes the view id as text: args {42}
        // gives "42". An empty array or a null first element gives null.
        String viewId = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
        HXHMPopupDialogView instance = new HXHMPopupDialogView(mHummerContext, value, viewId);
        return instance;
    }

    @Override
    public java.lang.Object invoke(HXHMPopupDialogView instance, java.lang.String method, java.lang.Object[] args) {
        Object[] parameters = new Object[] {instance, method, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] parameterTypes = new Class[] {HXHMPopupDialogView.class, java.lang.String.class, java.lang.Object[].class};
        PatchProxyResult result = PatchProxy.proxy(parameters, this, redirect, false, 39854, parameterTypes, java.lang.Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // JSON strings are parsed into a map, any other value is passed through as is
        switch (method) {
            case "setView":
                // A missing or null holder id falls back to 0. Any other value must be a Number,
                // so a JS 7.0 becomes 7L. The id is handed to mInstanceManager.c and the result is
                // cast to HMBase.
                long holderId = args.length > 0 && args[0] != null ? ((Number) args[0]).longValue() : 0;
                // With fewer than two arguments, data is null. A null second argument also passes
                // through the cast as null.
                LinkedTreeMap data = args.length > 1
                        ? (LinkedTreeMap) (args[1] instanceof String
                        && (HMGsonUtil.d((String) args[1]) || HMGsonUtil.c((String) args[1]))
                        ? HMGsonUtil.a((String) args[1], new TypeToken<LinkedTreeMap<String, String>>() {}.getType())
                        : args[1]) : null;
                instance.setView((HMBase) mInstanceManager.c(holderId), data);
                break;
            case "setData":
                LinkedTreeMap data0 = args.length > 0
                        ? (LinkedTreeMap) (args[0] instanceof String
                        && (HMGsonUtil.d((String) args[0]) || HMGsonUtil.c((String) args[0]))
                        ? HMGsonUtil.a((String) args[0], new TypeToken<LinkedTreeMap<String, String>>() {}.getType())
                        : args[0]) : null;
                instance.setData(data0);
                break;
            case "registerEvent":
                com.didi.hummer.core.engine.JSCallback jsCallback = args.length > 0 && args[0] != null ? (com.didi.hummer.core.engine.JSCallback) args[0] : null;
                instance.registerEvent(jsCallback);
                break;
            // Unknown method names are ignored. Outside a patch, invoke returns null for every
            // name.
            default:
                break;
        }
        return null;
    }

    @Override
    public java.lang.String getName() {
        return "HXActionSheetView";
    }

}
