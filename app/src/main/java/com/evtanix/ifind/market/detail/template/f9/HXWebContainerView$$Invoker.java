/*
 * Exposes HXWebContainerNode to Hummer JavaScript as HXWebContainerView. createInstance builds the
 * node with an optional component id. invoke switches on the JS method name and forwards the call
 * to the matching node method, converting the first argument to the type that method takes.
 * Strings go through String.valueOf, booleans and callbacks are cast, and integers come from any
 * Number. A missing or null argument becomes null, false or 0.
 */
package com.evtanix.ifind.market.detail.template.f9;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXWebContainerView$$Invoker extends BaseInvoker<HXWebContainerNode> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public HXWebContainerNode createInstance(JSValue jsValue, Object[] objects) {
        // If a Robust patch handles this method, its instance is returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsValue, objects}, this, changeQuickRedirect, false, 77062, new Class[]{JSValue.class, Object[].class}, HXWebContainerNode.class);
        if (result.isSupported) {
            return (HXWebContainerNode) result.result;
        }
        // If the first argument is non-null, it is turned into a string as the component id;
        // otherwise the id is null.
        String componentId = objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : null;
        return new HXWebContainerNode(mHummerContext, jsValue, componentId);
    }

    @Override
    public Object invoke(HXWebContainerNode instance, String methodName, Object[] objects) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance, methodName, objects}, this, changeQuickRedirect, false, 77063, new Class[]{HXWebContainerNode.class, String.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Names not listed here do nothing, and invoke always returns null, so none of these calls
        // hands a value back to JS.
        switch (methodName) {
            case "setHandlerWebError": {
                // A non-null argument must be a Boolean or the cast throws ClassCastException; an
                // absent or null argument means false.
                boolean enable0 = objects.length > 0 && objects[0] != null ? (Boolean) objects[0] : false;
                instance.setHandlerWebError(enable0);
                break;
            }

            case "loadUrl": {
                // Any non-null value is turned into a string, so a number would reach loadUrl in
                // its text form.
                String url0 = objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : null;
                instance.loadUrl(url0);
                break;
            }

            case "reload": {
                instance.reload();
                break;
            }

            case "setData": {
                String data0 = objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : null;
                instance.setData(data0);
                break;
            }

            case "clearData": {
                instance.clearData();
                break;
            }

            case "registerEvent": {
                // A non-null argument must be a JSCallback; null is passed through as null.
                JSCallback registEvent0 = objects.length > 0 && objects[0] != null ? (JSCallback) objects[0] : null;
                instance.registerEvent(registEvent0);
                break;
            }

            case "setHandleTouchProcess": {
                boolean enable0 = objects.length > 0 && objects[0] != null ? (Boolean) objects[0] : false;
                instance.setHandleTouchProcess(enable0);
                break;
            }

            case "setUseClientColor": {
                boolean use0 = objects.length > 0 && objects[0] != null ? (Boolean) objects[0] : false;
                instance.setUseClientColor(use0);
                break;
            }

            case "setWebContentHeight": {
                // JS numbers may arrive as Double or Integer, so Number.intValue truncates them,
                // turning 120.7 into 120; a missing argument means 0.
                int height0 = objects.length > 0 && objects[0] != null ? ((Number) objects[0]).intValue() : 0;
                instance.setWebContentHeight(height0);
                break;
            }

            case "setWebLayerType": {
                // Same conversion as the height: a Number truncated to int, or 0 when the argument
                // is absent.
                int type0 = objects.length > 0 && objects[0] != null ? ((Number) objects[0]).intValue() : 0;
                instance.setWebLayerType(type0);
                break;
            }

            case "setScrollEnable": {
                boolean enable0 = objects.length > 0 && objects[0] != null ? (Boolean) objects[0] : false;
                instance.setScrollEnable(enable0);
                break;
            }

        }
        return null;
    }

    @Override
    public String getName() {
        return "HXWebContainerView";
    }
}
