/*
 * Publishes the native HMMarqueeTextView to scripts under the component name HXMarqueeView. A
 * script creates it through createInstance with an optional id and then controls scrolling and
 * content through invoke, which maps startScroll, stopScroll, clearData, setData and registerEvent
 * onto the view. At the start of both methods, PatchProxy may answer the call in place of the code
 * here.
 */
package com.evtanix.ifind.market.detail.template.f9.textview;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXMarqueeView$$Invoker extends BaseInvoker<HMMarqueeTextView> {
    /**
     * Hook that PatchProxy.proxy reads; when no patch takes a call, the original method bodies
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "HXMarqueeView";
    }

    @Override
    public HMMarqueeTextView createInstance(JSValue obj, Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, args}, this, changeQuickRedirect, false,
                77986, new Class[]{JSValue.class, Object[].class}, HMMarqueeTextView.class);
        if (result.isSupported) {
            return (HMMarqueeTextView) result.result;
        }
        // With no arguments or a null first argument the view is built with a null id; otherwise
        // the argument's text form is used, so 42 becomes "42".
        String viewId = (args.length > 0 && args[0] != null) ? String.valueOf(args[0]) : null;
        return new HMMarqueeTextView(mHummerContext, obj, viewId);
    }


    @Override
    public Object invoke(HMMarqueeTextView view, String method, Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, method, args}, this, changeQuickRedirect,
                false, 77987, new Class[]{HMMarqueeTextView.class, String.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // All branches return null, so none of these calls hands a value back to the script.
        switch (method) {
            case "startScroll":
                // Scrolling is controlled only by the script calling startScroll and stopScroll;
                // nothing here starts it on creation.
                view.startScroll();
                return null;

            case "stopScroll":
                view.stopScroll();
                return null;

            case "clearData":
                view.clearData();
                return null;
            case "setData":
                // A missing or null argument reaches setData as null rather than as an empty
                // string.
                view.setData((args.length > 0 && args[0] != null) ? String.valueOf(args[0]) : null);
                return null;
            case "registerEvent":
                view.registerEvent((args.length > 0 && args[0] != null) ? (JSCallback) args[0] : null);
                return null;
            // Unknown method names are dropped without an error.
            default:
                return null;
        }
    }
}
