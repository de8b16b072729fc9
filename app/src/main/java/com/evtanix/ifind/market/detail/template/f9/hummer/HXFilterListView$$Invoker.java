/*
 * Connects the script-side component named HXFilterListView to the native HXHMMultipleFilterView.
 * createInstance builds the view when a script constructs the component, and invoke routes later
 * script calls to that view by method name. Both methods first offer the call to the hot-patch
 * proxy and run their own body only when the proxy does not claim it.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Hummer Android域对象类
 */
public class HXFilterListView$$Invoker extends BaseInvoker<HXHMMultipleFilterView> {
    /**
     * Hook that PatchProxy.proxy consults in every method; when no patch claims a call, the bodies
     * below run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "HXFilterListView";
    }

    @Override
    public HXHMMultipleFilterView createInstance(JSValue obj, Object[] args) {
        // If a patch handles construction, its object is returned as-is and the view id below is
        // never read.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, args}, this, changeQuickRedirect, false,
                77401, new Class[]{JSValue.class, Object[].class}, HXHMMultipleFilterView.class);
        if (result.isSupported) {
            return (HXHMMultipleFilterView) result.result;
        }
        // An empty argument list or a null first argument leaves the id null; any other value is
        // turned into text, so a number 12 becomes "12".
        String viewId = (args.length > 0 && args[0] != null) ? String.valueOf(args[0]) : null;
        return new HXHMMultipleFilterView(mHummerContext, obj, viewId);
    }

    @Override
    public Object invoke(HXHMMultipleFilterView view, String method, Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, method, args}, this, changeQuickRedirect,
                false, 77402, new Class[]{HXHMMultipleFilterView.class, String.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Each handled call returns null, so the script never receives a value back from this
        // view.
        switch (method) {
            case "clearData":
                view.clearData();
                return null;
            case "setData":
                view.setData((args.length > 0 && args[0] != null) ? String.valueOf(args[0]) : null);
                return null;
            case "registerEvent":
                // A non-null first argument is cast straight to JSCallback without a type check.
                view.registerEvent((args.length > 0 && args[0] != null) ? (JSCallback) args[0] : null);
                return null;
            // Names not matched above are ignored instead of raising an error.
            default:
                return null;
        }
    }
}
