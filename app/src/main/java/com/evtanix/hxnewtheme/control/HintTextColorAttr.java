/*
 * Sets a TextView's hint color for the color type only; drawable types and a null view are
 * ignored.
 */
package com.evtanix.hxnewtheme.control;

import android.widget.TextView;

public class HintTextColorAttr extends ResAttr<TextView> {
    HintTextColorAttr(){}
    @Override
    public void apply(TextView textView) {

        if (ResAttr.COLOR_TYPE.equals(typeName)) {
            int color = getColor();
            if (textView != null) {
                textView.setHintTextColor(color);
            }
        }
    }
}
