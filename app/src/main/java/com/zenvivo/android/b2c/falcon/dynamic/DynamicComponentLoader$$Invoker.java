/*
 * Dispatches calls for the DynamicComponentLoader component: it creates ComponentLoader instances,
 * lists loadScripts as its one method, and in invoke turns the raw argument array into typed
 * parameters before calling that method.
 */
package com.zenvivo.android.b2c.falcon.dynamic;

import com.zenvivo.android.b2c.falcon.FalconContext;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.api.IInvoker;
import com.zenvivo.android.b2c.falcon.util.InvokerParamUtil;

public class DynamicComponentLoader$$Invoker implements IInvoker<ComponentLoader> {

    @Override
    public ComponentLoader getComponent() {
        return new ComponentLoader();
    }

    @Override
    public String[] getMethods() {
        return new String[]{"loadScripts"};
    }

    @Override
    public String getName() {
        return "DynamicComponentLoader";
    }

    @Override
    public boolean isHost() {
        return false;
    }

    @Override
    public Object invoke(FalconContext context, ComponentLoader component, String componentName, String methodName, FalconCallback callback, Object[] args) {
        switch (methodName) {
            case "loadScripts":
                // A first argument that is missing or not an Object[] becomes null, which
                // loadScripts answers with the invalid-request error.
                String[] scripts = args.length > 0 && args[0] instanceof Object[]
                        ? InvokerParamUtil.toStringArray((Object[]) args[0]) : null;
                // A numeric timeout is truncated to int, so 2500.9 becomes 2500; a missing or null
                // value becomes 0, which leaves JSFilesLoader on its 15000 ms default.
                int timeOut = args.length > 1 && args[1] != null ? ((Number) args[1]).intValue() : 0;
                component.loadScripts(context, scripts, timeOut, callback);
                break;
        }
        return null;
    }
}
