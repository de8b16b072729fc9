/*
 * Script binding for the component named "HummerBridge": a plain instance is created per script
 * object. Each call is dispatched by name to a static HummerBridge method, with the invoker's
 * Hummer context and arguments coerced by stringArg and arrayArg. Only invokeSync returns a value
 * to the script.
 */
package com.zenvivo.android.b2c.falcon.api.bridge;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;

import java.util.List;

/**
 * Script binding of the "HummerBridge" component: its methods are static, so calls are forwarded
 * to HummerBridge with the invoker's context.
 */
public class HummerBridge$$Invoker extends BaseInvoker<HummerBridge> {

    @Override
    public String getName() {
        return "HummerBridge";
    }

    @Override
    protected HummerBridge createInstance(JSValue jsValue, Object[] params) {
        return new HummerBridge();
    }

    @Override
    protected Object invoke(HummerBridge instance, String methodName, Object[] params) {
        switch (methodName) {
            case "invokeAsync":
                // The callback is taken only when a fifth argument exists; otherwise null is
                // passed.
                HummerBridge.invokeAsync(mHummerContext, stringArg(params, 0), stringArg(params, 1),
                        stringArg(params, 2), arrayArg(params, 3),
                        params.length > 4 ? (JSCallback) params[4] : null);
                return null;
            case "invokeSync":
                return HummerBridge.invokeSync(mHummerContext, stringArg(params, 0), stringArg(params, 1),
                        stringArg(params, 2), arrayArg(params, 3));
            case "removeComponent":
                HummerBridge.removeComponent(mHummerContext, stringArg(params, 0), stringArg(params, 1));
                return null;
            case "removeComponents":
                HummerBridge.removeComponents(mHummerContext, stringArg(params, 0));
                return null;
            default:
                // An unknown method name is ignored and returns null.
                return null;
        }
    }

    private static String stringArg(Object[] params, int index) {
        // A missing index or a null gives null; anything else passes through String.valueOf.
        return params.length > index && params[index] != null ? String.valueOf(params[index]) : null;
    }

    private static Object[] arrayArg(Object[] params, int index) {
        if (params.length <= index || params[index] == null) {
            return null;
        }
        // An array passes as is, a List is copied with toArray, and a single value is wrapped, so
        // "x" becomes ["x"].
        Object value = params[index];
        if (value instanceof Object[]) {
            return (Object[]) value;
        }
        if (value instanceof List) {
            return ((List<?>) value).toArray();
        }
        return new Object[]{value};
    }
}
