/*
 * A LinearLayout subclass with no behavior of its own; its three constructors pass their arguments
 * straight to LinearLayout's, so it works from code or XML inflation.
 */
package com.evtanix.form.reporttablenew.control.reporttableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ReportTableRoot extends LinearLayout {

    public ReportTableRoot(Context context) {
        super(context);
    }

    public ReportTableRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportTableRoot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
