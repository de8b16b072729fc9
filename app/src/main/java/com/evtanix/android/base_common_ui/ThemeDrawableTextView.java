/*
 * Exposes the library ThemeDrawableTextView under this package without adding behavior; each
 * constructor passes its arguments unchanged to the matching parent constructor.
 */
package com.evtanix.android.base_common_ui;

import android.content.Context;
import android.util.AttributeSet;

public class ThemeDrawableTextView extends com.evtanix.hexinuilib.widget.textview.ThemeDrawableTextView {
    public ThemeDrawableTextView(Context context) {
        super(context);
    }

    public ThemeDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeDrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
