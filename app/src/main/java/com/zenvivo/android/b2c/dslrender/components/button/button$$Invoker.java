/*
 * Creates a new Button for each requested id and reports the name "button", the same key used in
 * the render registry and on Button's annotation.
 */
package com.zenvivo.android.b2c.dslrender.components.button;

import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender.render.BaseInvoker;

public class button$$Invoker extends BaseInvoker<Button> {

    @Override
    protected Button createInstance(DSLContext hummerContext, String id) {
        return new Button(hummerContext, id);
    }

    @Override
    public String getName() {
        return "button";
    }
}
