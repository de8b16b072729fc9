/*
 * Exposes HXHMLoadingView to Hummer JavaScript as HXLoadingView; createInstance builds the view
 * with an optional component id, and invoke forwards the argument-free JS calls loading and
 * stopLoading.
 */
package com.evtanix.ifind.market.detail.template.f9;

import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXLoadingView$$Invoker extends BaseInvoker<HXHMLoadingView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public HXHMLoadingView createInstance(JSValue jsValue, Object[] objects) {
        // A Robust patch, when present, returns its own instance here and the body is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsValue, objects}, this, changeQuickRedirect, false, 77039, new Class[]{JSValue.class, Object[].class}, HXHMLoadingView.class);
        if (result.isSupported) {
            return (HXHMLoadingView) result.result;
        }
        // The id is the first argument turned into a string, or null when there is no argument or
        // it is null.
        String componentId = objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : null;
        return new HXHMLoadingView(mHummerContext, jsValue, componentId);
    }

    @Override
    public Object invoke(HXHMLoadingView instance, String methodName, Object[] objects) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance, methodName, objects}, this, changeQuickRedirect, false, 77040, new Class[]{HXHMLoadingView.class, String.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Any other method name is ignored, and the result sent back to JS is always null.
        switch (methodName) {
            case "loading": {
                instance.loading();
                break;
            }

            case "stopLoading": {
                instance.stopLoading();
                break;
            }

        }
        return null;
    }

    @Override
    public String getName() {
        // The JS side refers to the component by this name, which differs from the Java class name
        // HXHMLoadingView.
        return "HXLoadingView";
    }
}
