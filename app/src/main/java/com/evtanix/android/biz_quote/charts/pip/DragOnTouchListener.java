/*
 * Contract through which a view hands drag touch events to a handler, which returns whether it
 * consumed them.
 */
package com.evtanix.android.biz_quote.charts.pip;

import android.view.MotionEvent;
import android.view.View;

public interface DragOnTouchListener {
    boolean onDragTouch(View v, MotionEvent event);
}
