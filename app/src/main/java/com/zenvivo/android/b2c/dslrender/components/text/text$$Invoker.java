/*
 * Lets BaseInvoker create a Text for each context and id under the name "text", the same value as
 * Text's annotation.
 */
package com.zenvivo.android.b2c.dslrender.components.text;

import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender.render.BaseInvoker;

public class text$$Invoker extends BaseInvoker<Text> {

    @Override
    protected Text createInstance(DSLContext context, String id) {
        return new Text(context, id);
    }

    @Override
    public String getName() {
        return "text";
    }
}
