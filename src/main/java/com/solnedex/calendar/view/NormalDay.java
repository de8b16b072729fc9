/*
 * Day renderer that keeps DayView's behaviour with a given layout; copy returns this same
 * instance, so every copy shares one view.
 */
package com.solnedex.calendar.view;

import android.content.Context;

import com.solnedex.calendar.interf.IDayRenderer;

public class NormalDay extends DayView {
    private static final String TAG = "NormalDay";

    public NormalDay(Context context, int layoutResource) {
        super(context, layoutResource);
    }


    @Override
    public IDayRenderer copy() {
        return this;
    }
}
