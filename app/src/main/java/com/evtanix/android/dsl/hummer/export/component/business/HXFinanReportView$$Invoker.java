/*
 * Exposes HXHMFinancialTableView to JavaScript as HXFinanReportView. createInstance constructs the
 * table view with the invoker's mHummerContext, the JS props and an optional view id. invoke
 * forwards clearData, setData and registerEvent to that view. Both methods hand the call to
 * PatchProxy first and use the patched result when isSupported is true.
 */
package com.evtanix.android.dsl.hummer.export.component.business;

import com.didi.hummer.render.component.view.BaseInvoker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXFinanReportView$$Invoker extends BaseInvoker<HXHMFinancialTableView> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public HXHMFinancialTableView createInstance(com.didi.hummer.core.engine.JSValue value, java.lang.Object[] args) {
        Object[] parameters = new Object[] {value, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] parameterTypes = new Class[] {com.didi.hummer.core.engine.JSValue.class, java.lang.Object[].class};
        PatchProxyResult result = PatchProxy.proxy(parameters, this, redirect, false, 39870, parameterTypes, HXHMFinancialTableView.class);
        if (result.isSupported) {
            return (HXHMFinancialTableView) result.result;
        }
        // The view id is the first argument as text. It is null when the array is empty or its
        // first element is null.
        String viewId = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
        HXHMFinancialTableView instance = new HXHMFinancialTableView(mHummerContext, value, viewId);
        return instance;
    }

    @Override
    public java.lang.Object invoke(HXHMFinancialTableView instance, java.lang.String method, java.lang.Object[] args) {
        Object[] parameters = new Object[] {instance, method, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] parameterTypes = new Class[] {HXHMFinancialTableView.class, java.lang.String.class, java.lang.Object[].class};
        PatchProxyResult result = PatchProxy.proxy(parameters, this, redirect, false, 39871, parameterTypes, java.lang.Object.class);
        if (result.isSupported) {
            return result.result;
        }
        switch (method) {
            case "clearData":
                instance.clearData();
                break;
            case "setData":
                // Whatever JS sends is turned into text with String.valueOf, and a missing or null
                // argument gives null. This differs from the HXActionSheetView invoker, which
                // turns JSON strings into a map before calling setData.
                java.lang.String data = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                instance.setData(data);
                break;
            case "registerEvent":
                com.didi.hummer.core.engine.JSCallback jsCallback = args.length > 0 && args[0] != null ? (com.didi.hummer.core.engine.JSCallback) args[0] : null;
                instance.registerEvent(jsCallback);
                break;
            // Unrecognised names are ignored, and the call returns null.
            default:
                break;
        }
        return null;
    }

    @Override
    public java.lang.String getName() {
        return "HXFinanReportView";
    }

}
