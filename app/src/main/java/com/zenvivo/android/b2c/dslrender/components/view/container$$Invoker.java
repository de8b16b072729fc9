/*
 * Factory registered under the name "container" that builds a new ContainerView from the given DSL
 * context and string argument.
 */
package com.zenvivo.android.b2c.dslrender.components.view;

import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender.render.BaseInvoker;

public class container$$Invoker extends BaseInvoker<ContainerView> {
    @Override
    protected ContainerView createInstance(DSLContext context, String v) {
        return new ContainerView(context, v);
    }

    @Override
    public String getName() {
        return "container";
    }
}
