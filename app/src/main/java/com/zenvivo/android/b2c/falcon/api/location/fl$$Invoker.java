/*
 * Routes script calls, chosen by a method string, to the static Location API. invoke matches the
 * name against the single entry that getMethods lists and passes the context and callback to
 * Location.getLocation. The result comes back through that callback, so invoke itself returns
 * null.
 */
package com.zenvivo.android.b2c.falcon.api.location;

import com.zenvivo.android.b2c.falcon.FalconContext;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.api.IInvoker;

public class fl$$Invoker implements IInvoker<Location> {

    @Override
    public String getName() {
        return "fl";
    }

    @Override
    public Location getComponent() {
        return new Location();
    }

    @Override
    public Object invoke(
            FalconContext falconContext,
            Location component,
            String invoker,
            String method,
            FalconCallback callbackId,
            Object[] args) {
        // An unknown method name falls to default and does nothing, so the callback is never
        // called.
        switch (method) {
            case "getLocation":
                Location.getLocation(falconContext, callbackId);
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public String[] getMethods() {
        return new String[]{"getLocation"};
    }

    @Override
    public boolean isHost() {
        return false;
    }

}
