/*
 * Maps the two menu method names from getMethods onto the static Menu calls showMoreMenu and
 * getCollectState, neither of which takes script arguments. Each call gets the context and the
 * callback that carries its result. invoke returns null whatever the name.
 */
package com.zenvivo.android.b2c.falcon.api.menu;

import com.zenvivo.android.b2c.falcon.FalconContext;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.api.IInvoker;

public class fl$$Invoker implements IInvoker<Menu> {

    @Override
    public String getName() {
        return "fl";
    }

    @Override
    public Menu getComponent() {
        return new Menu();
    }

    @Override
    public Object invoke(
            FalconContext falconContext,
            Menu component,
            String invoker,
            String method,
            FalconCallback callbackId,
            Object[] args) {
        switch (method) {
            case "showMoreMenu":
                Menu.showMoreMenu(falconContext, callbackId);
                break;
            case "getCollectState":
                Menu.getCollectState(falconContext, callbackId);
                break;
            // A name not listed here does nothing, and no callback fires.
            default:
                break;
        }
        return null;
    }

    @Override
    public String[] getMethods() {
        return new String[]{"showMoreMenu", "getCollectState"};
    }

    @Override
    public boolean isHost() {
        return false;
    }

}
