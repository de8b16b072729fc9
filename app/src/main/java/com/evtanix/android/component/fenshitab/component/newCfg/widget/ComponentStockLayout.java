/*
 * LinearLayout subclass with no behavior of its own; its three constructors pass their arguments
 * unchanged to LinearLayout, so it can be created in code or inflated from XML.
 */
package com.evtanix.android.component.fenshitab.component.newCfg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ComponentStockLayout extends LinearLayout {
    public ComponentStockLayout(Context context) {
        super(context);
    }

    public ComponentStockLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentStockLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
