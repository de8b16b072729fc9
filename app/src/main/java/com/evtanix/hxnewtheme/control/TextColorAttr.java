/*
 * Sets a TextView's text color for the color type only; other types and a null view are skipped.
 */
package com.evtanix.hxnewtheme.control;

import android.widget.TextView;

public class TextColorAttr extends ResAttr<TextView> {
    TextColorAttr(){}

    @Override
    public void apply(TextView obj) {

        if (ResAttr.COLOR_TYPE.equals(typeName)) {
            int color = getColor();
            if (obj != null) {
                obj.setTextColor(color);
            }
        }
    }
}
