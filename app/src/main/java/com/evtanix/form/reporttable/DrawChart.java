/*
 * Contract for chart drawers: paint the chart and its axes onto a canvas.
 */
package com.evtanix.form.reporttable;

import android.graphics.Canvas;

public interface DrawChart {
    void onDraw(Canvas canvas);

    void drawAxis(Canvas canvas);
}
