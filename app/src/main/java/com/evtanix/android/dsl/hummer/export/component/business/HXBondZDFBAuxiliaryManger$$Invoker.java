/*
 * Dispatches JavaScript calls registered under the name HXBondZDFBAuxiliaryManger to an
 * HXBondZDFBAuxiliaryManager. createInstance ignores its arguments and builds the manager with its
 * no-argument constructor. invoke selects a manager method by name and passes on at most the first
 * argument. Each entry point checks PatchProxy first and returns the patched result when it
 * reports isSupported.
 */
package com.evtanix.android.dsl.hummer.export.component.business;

import com.didi.hummer.render.component.view.BaseInvoker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXBondZDFBAuxiliaryManger$$Invoker extends BaseInvoker<HXBondZDFBAuxiliaryManager> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public HXBondZDFBAuxiliaryManager createInstance(com.didi.hummer.core.engine.JSValue value, java.lang.Object[] args) {
        Object[] parameters = new Object[] {value, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] parameterTypes = new Class[] {com.didi.hummer.core.engine.JSValue.class, java.lang.Object[].class};
        PatchProxyResult result = PatchProxy.proxy(parameters, this, redirect, false, 39866, parameterTypes, HXBondZDFBAuxiliaryManager.class);
        if (result.isSupported) {
            return (HXBondZDFBAuxiliaryManager) result.result;
        }
        // The JS props value and the constructor arguments are not read, so every instance is
        // built the same way whatever JS passes.
        HXBondZDFBAuxiliaryManager instance = new HXBondZDFBAuxiliaryManager();
        return instance;
    }

    @Override
    public java.lang.Object invoke(HXBondZDFBAuxiliaryManager instance, java.lang.String method, java.lang.Object[] args) {
        Object[] parameters = new Object[] {instance, method, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] parameterTypes = new Class[] {HXBondZDFBAuxiliaryManager.class, java.lang.String.class, java.lang.Object[].class};
        PatchProxyResult result = PatchProxy.proxy(parameters, this, redirect, false, 39867, parameterTypes, java.lang.Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Each string-taking case converts its first argument with String.valueOf, so a boolean
        // true arrives as "true". A missing or null argument arrives as null, and any later
        // arguments are dropped.
        switch (method) {
            case "willDisappear":
                java.lang.String type4 = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                instance.willDisappear(type4);
                break;
            // reloadRequest and clearData take no arguments, so anything JS passes to them is
            // ignored.
            case "reloadRequest":
                instance.reloadRequest();
                break;
            case "clickCell":
                java.lang.String data = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                instance.clickCell(data);
                break;
            // A non-null first argument must already be a JSCallback, because the cast throws
            // ClassCastException for any other type.
            case "registerEvent":
                com.didi.hummer.core.engine.JSCallback jsCallback = args.length > 0 && args[0] != null ? (com.didi.hummer.core.engine.JSCallback) args[0] : null;
                instance.registerEvent(jsCallback);
                break;
            case "onDestroy":
                java.lang.String stockCode1 = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                instance.onDestroy(stockCode1);
                break;
            case "jumpToStockDetail":
                java.lang.String stockCode0 = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                instance.jumpToStockDetail(stockCode0);
                break;
            case "cancelClickCell":
                java.lang.String data0 = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                instance.cancelClickCell(data0);
                break;
            case "setData":
                java.lang.String jsonString = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                instance.setData(jsonString);
                break;
            case "clearData":
                instance.clearData();
                break;
            case "willAppear":
                java.lang.String type3 = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                instance.willAppear(type3);
                break;
            // Names not listed here do nothing. invoke returns null in every non-patched case, so
            // none of these methods hands a value back through the invoker.
            default:
                break;
        }
        return null;
    }

    @Override
    public java.lang.String getName() {
        return "HXBondZDFBAuxiliaryManger";
    }

}
