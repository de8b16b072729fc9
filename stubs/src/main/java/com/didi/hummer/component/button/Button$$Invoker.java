/*
 * Stand-in for the Hummer SDK (didi; no registry serves it): the invoker of the built-in "Button"
 * component. Its native view belongs to the script renderer, which is not rebuilt; no script runs
 * here, so it only registers under its name and creates nothing.
 */
package com.didi.hummer.component.button;

import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;

public class Button$$Invoker extends BaseInvoker<Object> {

    @Override
    public String getName() {
        return "Button";
    }

    @Override
    protected Object createInstance(JSValue jsValue, Object[] params) {
        throw new UnsupportedOperationException("no script renderer in this build: Button");
    }

    @Override
    protected Object invoke(Object instance, String methodName, Object[] params) {
        return null;
    }
}
