/*
 * Applies a themed color or drawable as a view's background; other type names do nothing.
 */
package com.evtanix.hxnewtheme.control;

import android.graphics.drawable.Drawable;
import android.view.View;

public class BackgroundAttr extends ResAttr<View> {
    BackgroundAttr() {
    }

    @Override
    public void apply(View obj) {
        if (ResAttr.COLOR_TYPE.equals(typeName)) {
            int color = getColor();
            obj.setBackgroundColor(color);
        } else if (ResAttr.DRAWABLE_TYPE.equals(typeName)) {
            // Padding is saved first because setting a background drawable can replace it with the
            // drawable's own padding; it is restored even when no drawable resolved.
            int paddingTop = obj.getPaddingTop();
            int paddingBottom = obj.getPaddingBottom();
            int paddingLeft = obj.getPaddingLeft();
            int paddingRight = obj.getPaddingRight();
            Drawable drawable = getDrawable();
            if (drawable != null) {
                obj.setBackgroundDrawable(drawable);
            }
            obj.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

}
