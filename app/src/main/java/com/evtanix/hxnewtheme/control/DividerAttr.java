/*
 * Sets a ListView divider from a themed color or drawable.
 */
package com.evtanix.hxnewtheme.control;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ListView;

/**
 * 实际不是属性，是方法调用
 */

public class DividerAttr extends ResAttr<ListView> {
    /**
     * In pixels; applied only for color dividers, because a ColorDrawable has no intrinsic height
     * to size the divider from.
     */
    private int dividerHeight = 1;

    DividerAttr() {
    }

    @Override
    public void apply(ListView listView) {
        if (ResAttr.COLOR_TYPE.equals(typeName)) {
            int color = getColor();
            listView.setDivider(new ColorDrawable(color));
            listView.setDividerHeight(dividerHeight);
        } else if (ResAttr.DRAWABLE_TYPE.equals(typeName)) {
            // A missing drawable leaves the current divider.
            Drawable drawable = getDrawable();
            if (drawable != null) {
                listView.setDivider(drawable);
            }
        }
    }
}
