/*
 * Exposes a single permission call, getAppAuthorizeSetting, by matching the method name and
 * passing only the context and callback to the static Permission method. No script arguments are
 * read, and the result goes back through the callback. invoke returns null.
 */
package com.zenvivo.android.b2c.falcon.api.permission;

import com.zenvivo.android.b2c.falcon.FalconContext;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.api.IInvoker;

public class fl$$Invoker implements IInvoker<Permission> {

    @Override
    public String getName() {
        return "fl";
    }

    @Override
    public Permission getComponent() {
        return new Permission();
    }

    @Override
    public Object invoke(
            FalconContext falconContext,
            Permission component,
            String invoker,
            String method,
            FalconCallback callbackId,
            Object[] args) {
        switch (method) {
            case "getAppAuthorizeSetting":
                Permission.getAppAuthorizeSetting(falconContext, callbackId);
                break;
            // Other method names are silently ignored and leave the callback uncalled.
            default:
                break;
        }
        return null;
    }

    @Override
    public String[] getMethods() {
        return new String[]{"getAppAuthorizeSetting"};
    }

    @Override
    public boolean isHost() {
        return false;
    }

}
