/*
 * Creates a new CardContainer for each DSL node id. The name "CardContainer" matches the
 * component's @DSLComponent value.
 */
package com.zenvivo.android.b2c.dslrender.components.cardContainer;

import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender.render.BaseInvoker;

public class CardContainer$$Invoker extends BaseInvoker<CardContainer> {

    @Override
    protected CardContainer createInstance(DSLContext context, String id) {
        return new CardContainer(context, id);
    }

    @Override
    public String getName() {
        return "CardContainer";
    }
}
