/*
 * Exposes F9HummerNode to Hummer JavaScript under the name HXF9NodeView. createInstance builds a
 * node from the JS object and an optional id, and invoke maps JS method names to the node's
 * clearData, setData and registerEvent. Arguments arrive as an Object array, and a missing or null
 * argument becomes null.
 */
package com.evtanix.ifind.market.detail.template.f9;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXF9NodeView$$Invoker extends BaseInvoker<F9HummerNode> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public F9HummerNode createInstance(JSValue jsValue, Object[] objects) {
        // If a Robust patch handles this method, it supplies the instance instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsValue, objects}, this, changeQuickRedirect, false, 77027, new Class[]{JSValue.class, Object[].class}, F9HummerNode.class);
        if (result.isSupported) {
            return (F9HummerNode) result.result;
        }
        // If the first constructor argument is present and non-null, String.valueOf turns it into
        // the component id, so the number 5 gives "5"; otherwise the id is null.
        String componentId = objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : null;
        return new F9HummerNode(mHummerContext, jsValue, componentId);
    }

    @Override
    public Object invoke(F9HummerNode instance, String methodName, Object[] objects) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance, methodName, objects}, this, changeQuickRedirect, false, 77028, new Class[]{F9HummerNode.class, String.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Unknown method names fall through silently, and every call returns null to JS.
        switch (methodName) {
            case "clearData": {
                instance.clearData();
                break;
            }

            case "setData": {
                String data0 = objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : null;
                instance.setData(data0);
                break;
            }

            case "registerEvent": {
                // A non-null first argument must be a JSCallback, otherwise the cast throws
                // ClassCastException.
                JSCallback registEvent0 = objects.length > 0 && objects[0] != null ? (JSCallback) objects[0] : null;
                instance.registerEvent(registEvent0);
                break;
            }

        }
        return null;
    }

    @Override
    public String getName() {
        return "HXF9NodeView";
    }
}
