/*
 * LinearLayout subclass with only the two standard view constructors, the one-argument one passing
 * null attributes; it adds no behavior.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TradeByOneKey extends LinearLayout {


    public TradeByOneKey(Context context) {
        this(context, null);
    }

    public TradeByOneKey(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
