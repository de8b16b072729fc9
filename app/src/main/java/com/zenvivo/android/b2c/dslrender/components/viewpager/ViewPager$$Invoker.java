/*
 * Factory registered under the name "ViewPager", matching the component annotation, that builds a
 * new ViewPager from the DSL context and string argument.
 */
package com.zenvivo.android.b2c.dslrender.components.viewpager;

import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender.render.BaseInvoker;

public class ViewPager$$Invoker extends BaseInvoker<ViewPager> {
    @Override
    protected ViewPager createInstance(DSLContext context, String v) {
        return new ViewPager(context, v);
    }

    @Override
    public String getName() {
        return "ViewPager";
    }
}
