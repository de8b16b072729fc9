/*
 * Builds ShortcutsList components for BaseInvoker: createInstance makes a new instance for each
 * context and id, and getName returns ShortcutsList's COMPONENT_NAME constant.
 */
package com.zenvivo.android.b2c.dslrender.components.shortcuts;

import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender.render.BaseInvoker;

public class ShortcutsList$$Invoker extends BaseInvoker<ShortcutsList> {

    @Override
    protected ShortcutsList createInstance(DSLContext context, String id) {
        return new ShortcutsList(context, id);
    }

    @Override
    public String getName() {
        return ShortcutsList.COMPONENT_NAME;
    }
}
