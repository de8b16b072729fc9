/*
 * Adds nothing to the library SimpleTable it extends: each of its four constructors passes its
 * arguments unchanged to the matching superclass constructor.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;

public class SimpleTable extends com.evtanix.hexinuilib.component.listview.SimpleTable {

    public SimpleTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleTable(Context context) {
        super(context);
    }

    public SimpleTable(Context context, SimpleBuilder builder) {
        super(context, builder);
    }
}
