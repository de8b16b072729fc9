/*
 * Contract through which a view passes scale touch events to a handler, which returns whether it
 * consumed them.
 */
package com.evtanix.android.biz_quote.charts.pip;

import android.view.MotionEvent;
import android.view.View;

public interface ScaleOnTouchListener {
    boolean onScaleTouch(View v, MotionEvent event);
}
