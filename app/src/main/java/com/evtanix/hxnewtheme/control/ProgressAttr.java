/*
 * Sets a ProgressBar's progress drawable for the drawable type only; color types, and a drawable
 * that fails to resolve, leave the bar unchanged.
 */
package com.evtanix.hxnewtheme.control;

import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

/**
 * 实际不是属性，是方法调用
 */

public class ProgressAttr extends ResAttr<ProgressBar> {

    @Override
    public void apply(ProgressBar progressBar) {

        if (ResAttr.DRAWABLE_TYPE.equals(typeName)) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                progressBar.setProgressDrawable(drawable);
            }
        }
    }
}
