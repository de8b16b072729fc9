/*
 * A LinearLayout subclass that adds no behaviour of its own. Its three constructors only forward
 * to the matching LinearLayout constructors, so it can be built from code or inflated from XML.
 */
package com.evtanix.ifind.market.detail.template.kcb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class GGKCBPanHouCJLLayout extends LinearLayout {
    public GGKCBPanHouCJLLayout(Context context) {
        super(context);
    }

    public GGKCBPanHouCJLLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GGKCBPanHouCJLLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
