/*
 * Adds no behavior to LinearLayout, only the code and XML-inflation constructors used to create
 * the strategy detail area.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class StrategyDetail extends LinearLayout {
    public StrategyDetail(Context context) {
        super(context);
    }

    public StrategyDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
