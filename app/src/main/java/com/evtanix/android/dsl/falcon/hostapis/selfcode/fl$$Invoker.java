/*
 * Exposes FalconSelfCodeAction through the IInvoker interface under the name "fl", which matches
 * its @FalconComponent value. getMethods and getName describe what can be called, getComponent
 * supplies an instance, and invoke dispatches by apiName to the static selfCodeAction.
 */
package com.evtanix.android.dsl.falcon.hostapis.selfcode;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.falcon.FalconContext;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.api.IInvoker;

import java.util.Map;

public class fl$$Invoker implements IInvoker<FalconSelfCodeAction> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.zenvivo.android.b2c.falcon.api.IInvoker
    public String[] getMethods() {
        return new String[]{"selfCodeAction"};
    }

    @Override // com.zenvivo.android.b2c.falcon.api.IInvoker
    public String getName() {
        return "fl";
    }

    @Override // com.zenvivo.android.b2c.falcon.api.IInvoker
    public boolean isHost() {
        return false;
    }

    /**
     * Builds a new instance on each call; invoke does not use it, because selfCodeAction is
     * static.
     */
    @Override // com.zenvivo.android.b2c.falcon.api.IInvoker
    public FalconSelfCodeAction getComponent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39789, new Class[0], FalconSelfCodeAction.class);
        if (result.isSupported) {
            return (FalconSelfCodeAction) result.result;
        }
        return new FalconSelfCodeAction();
    }

    /**
     * Only "selfCodeAction" is dispatched and any other apiName falls through. Both paths return
     * null because the target method is void.
     */
    @Override // com.zenvivo.android.b2c.falcon.api.IInvoker
    public Object invoke(FalconContext falconContext, FalconSelfCodeAction falconSelfCodeAction, String componentName, String apiName, FalconCallback falconCallback, Object[] params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{falconContext, falconSelfCodeAction, componentName, apiName, falconCallback, params}, this, changeQuickRedirect, false, 39790, new Class[]{FalconContext.class, FalconSelfCodeAction.class, String.class, String.class, FalconCallback.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        apiName.hashCode();
        if (apiName.equals("selfCodeAction")) {
            // params[0] is passed only when it is a Map. An empty array or another type becomes
            // null, which selfCodeAction answers with a "param is null" error.
            FalconSelfCodeAction.selfCodeAction((params.length <= 0 || !(params[0] instanceof Map)) ? null : (Map) params[0], falconCallback);
            return null;
        }
        return null;
    }
}
