/*
 * Thin subclass of the hexinuilib DigitalTextView that only adds a public constant naming a font
 * asset path and forwards all three constructors unchanged.
 */
package com.evtanix.android.biz_hangqing.customview;

import android.content.Context;
import android.util.AttributeSet;

public class DigitalTextView extends com.evtanix.hexinuilib.widget.textview.DigitalTextView {
    public static final String FONT = "fonts/digital.otf";

    public DigitalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DigitalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DigitalTextView(Context context) {
        super(context);
    }
}
