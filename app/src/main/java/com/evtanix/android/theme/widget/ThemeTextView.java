/*
 * A TextView that routes every setBackgroundResource call to SkinManager instead of setting the
 * drawable itself; the three constructors only pass their arguments on to TextView.
 */
package com.evtanix.android.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;

/**
 * TextView whose background resource is handed to SkinManager, like the other theme widgets.
 */
public class ThemeTextView extends TextView {

    public ThemeTextView(Context context) {
        super(context);
    }

    public ThemeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ThemeTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(int resid) {
        // super.setBackgroundResource is not called, so the background shown is whatever
        // SkinManager's setViewBackground gives this view for the resource id.
        SkinManager.getInstance().setViewBackground(this, resid);
    }
}
