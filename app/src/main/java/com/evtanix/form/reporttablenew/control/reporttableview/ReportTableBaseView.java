/*
 * A plain View subclass whose three constructors only forward the context, attributes and default
 * style attribute to View, adding no drawing or behaviour of its own.
 */
package com.evtanix.form.reporttablenew.control.reporttableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ReportTableBaseView extends View {

    public ReportTableBaseView(Context context) {
        super(context);
    }

    public ReportTableBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportTableBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
