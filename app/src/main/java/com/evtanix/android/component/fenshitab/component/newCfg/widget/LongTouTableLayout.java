/*
 * LinearLayout subclass adding nothing; each constructor forwards its arguments as given, so the
 * view works from code, from XML, or with a default style attribute.
 */
package com.evtanix.android.component.fenshitab.component.newCfg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class LongTouTableLayout extends LinearLayout {
    public LongTouTableLayout(Context context) {
        super(context);
    }

    public LongTouTableLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LongTouTableLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
