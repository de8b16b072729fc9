/*
 * Binds the script-side component HXSingleListView to the native HMTwoItemListView. When a script
 * constructs the component, createInstance creates the view with an optional id; afterwards invoke
 * maps each script call name to the matching view method. Both entry points defer to the hot-patch
 * proxy first and return its result whenever it says it handled the call.
 */
package com.evtanix.ifind.market.detail.template.f9.listview;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 单商品列表模式 hummer 通信类
 */
public class HXSingleListView$$Invoker extends BaseInvoker<HMTwoItemListView> {
    /**
     * Hook inspected by PatchProxy.proxy; while no patch claims these methods the original bodies
     * execute.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "HXSingleListView";
    }

    @Override
    public HMTwoItemListView createInstance(JSValue obj, Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, args}, this, changeQuickRedirect, false,
                77763, new Class[]{JSValue.class, Object[].class}, HMTwoItemListView.class);
        if (result.isSupported) {
            return (HMTwoItemListView) result.result;
        }
        // Only the first argument is read: absent or null gives a null id, otherwise its text
        // form, so 8 becomes "8".
        String viewId = (args.length > 0 && args[0] != null) ? String.valueOf(args[0]) : null;
        return new HMTwoItemListView(mHummerContext, obj, viewId);
    }

    @Override
    public Object invoke(HMTwoItemListView view, String method, Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, method, args}, this, changeQuickRedirect,
                false, 77764, new Class[]{HMTwoItemListView.class, String.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Method names must match exactly; unmatched names reach default and return null without
        // effect.
        switch (method) {
            case "clearData":
                view.clearData();
                return null;
            case "setData":
                // The data arrives as a string whatever type the script sent, since String.valueOf
                // converts it.
                view.setData((args.length > 0 && args[0] != null) ? String.valueOf(args[0]) : null);
                return null;
            case "registerEvent":
                // A non-null argument must be a JSCallback, as it is cast without a check.
                view.registerEvent((args.length > 0 && args[0] != null) ? (JSCallback) args[0] : null);
                return null;
            default:
                return null;
        }
    }
}
