/*
 * An EditText whose three constructors each turn off both scroll bars right after the superclass
 * constructor runs. Every creation path, whether from code, from XML, or with a style, therefore
 * yields a field without scroll bars.
 */
package com.evtanix.hexinuilib.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class HXEditText extends EditText {
    public HXEditText(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    public HXEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    public HXEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }
}
