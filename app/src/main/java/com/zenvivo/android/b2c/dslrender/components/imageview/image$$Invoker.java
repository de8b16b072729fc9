/*
 * Maps the DSL element name "image" to the Image component and builds a new Image for the given
 * context and id on each createInstance call.
 */
package com.zenvivo.android.b2c.dslrender.components.imageview;

import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender.render.BaseInvoker;

public class image$$Invoker extends BaseInvoker<Image> {

    @Override
    protected Image createInstance(DSLContext ctx, String id) {
        return new Image(ctx, id);
    }

    @Override
    public String getName() {
        return "image";
    }
}
