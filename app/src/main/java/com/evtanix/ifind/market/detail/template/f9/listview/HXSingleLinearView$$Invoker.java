/*
 * Makes the native HMTwoItemLinearView available to scripts as the component HXSingleLinearView. A
 * script first creates the view through createInstance, optionally passing an id, then calls
 * clearData, setData or registerEvent on it, which invoke forwards directly to the view. The
 * hot-patch proxy is checked at the top of both methods and, when it handles the call, its result
 * replaces the body.
 */
package com.evtanix.ifind.market.detail.template.f9.listview;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 单商品表头线性 hummer 列表
 */
public class HXSingleLinearView$$Invoker extends BaseInvoker<HMTwoItemLinearView> {
    /**
     * Consulted by PatchProxy.proxy in both methods below to decide whether patched code takes
     * over.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "HXSingleLinearView";
    }

    @Override
    public HMTwoItemLinearView createInstance(JSValue obj, Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, args}, this, changeQuickRedirect, false,
                77761, new Class[]{JSValue.class, Object[].class}, HMTwoItemLinearView.class);
        if (result.isSupported) {
            return (HMTwoItemLinearView) result.result;
        }
        // Missing or null first argument yields a null id; anything else becomes its string form,
        // e.g. 3.5 becomes "3.5".
        String viewId = (args.length > 0 && args[0] != null) ? String.valueOf(args[0]) : null;
        return new HMTwoItemLinearView(mHummerContext, obj, viewId);
    }

    @Override
    public Object invoke(HMTwoItemLinearView view, String method, Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, method, args}, this, changeQuickRedirect,
                false, 77762, new Class[]{HMTwoItemLinearView.class, String.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Every branch returns null; the script calls are fire-and-forget.
        switch (method) {
            case "clearData":
                view.clearData();
                return null;
            case "setData":
                view.setData((args.length > 0 && args[0] != null) ? String.valueOf(args[0]) : null);
                return null;
            case "registerEvent":
                // The callback is stored by the view as given; a missing argument passes null
                // rather than failing.
                view.registerEvent((args.length > 0 && args[0] != null) ? (JSCallback) args[0] : null);
                return null;
            // Any other method name is silently ignored.
            default:
                return null;
        }
    }
}
