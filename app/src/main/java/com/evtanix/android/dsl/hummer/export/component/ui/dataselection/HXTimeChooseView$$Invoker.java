/*
 * Maps the script name HXTimeChooseView onto HXHMDateSelection. createInstance builds one
 * selection view for each script object, and invoke forwards clearData, registerEvent and setData
 * to that instance. Each method first offers the call to the Robust PatchProxy redirect and
 * returns its result when it is supported.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.dataselection;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXTimeChooseView$$Invoker extends BaseInvoker<HXHMDateSelection> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HXTimeChooseView$$Invoker() {
    }

    @Override
    public HXHMDateSelection createInstance(JSValue jsValue, Object[] params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsValue, params}, this, changeQuickRedirect, false,
                40012, new Class[]{JSValue.class, Object[].class}, HXHMDateSelection.class);
        if (result.isSupported) {
            return (HXHMDateSelection) result.result;
        }
        // The first constructor argument becomes a string via String.valueOf, or null when it is
        // absent; with params {3} the view receives "3" together with the Hummer context held by
        // BaseInvoker and the script's JS value.
        String str = (params.length <= 0 || params[0] == null) ? null : String.valueOf(params[0]);
        return new HXHMDateSelection(this.mHummerContext, jsValue, str);
    }

    @Override
    public Object invoke(HXHMDateSelection instance, String methodName, Object[] params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance, methodName, params}, this,
                changeQuickRedirect, false, 40013,
                new Class[]{HXHMDateSelection.class, String.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // data and jsCallback start as null, so each case passes null for a missing or null first
        // argument instead of failing; names that match no case are ignored and null is returned.
        String data = null;
        JSCallback jsCallback = null;
        switch (methodName) {
            case "clearData":
                instance.clearData();
                break;
            case "registerEvent":
                if (params.length > 0 && params[0] != null) {
                    jsCallback = (JSCallback) params[0];
                }
                instance.registerEvent(jsCallback);
                break;
            case "setData":
                if (params.length > 0 && params[0] != null) {
                    data = String.valueOf(params[0]);
                }
                instance.setData(data);
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public String getName() {
        return "HXTimeChooseView";
    }
}
