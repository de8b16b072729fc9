/*
 * Factory registered under the name "flex", matching View's component annotation, that creates a
 * new View for each request.
 */
package com.zenvivo.android.b2c.dslrender.components.view;

import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender.render.BaseInvoker;

public class flex$$Invoker extends BaseInvoker<View> {
    @Override
    protected View createInstance(DSLContext context, String v) {
        return new View(context, v);
    }

    @Override
    public String getName() {
        return "flex";
    }
}
