/*
 * Adds an at-top switch to the velocity-based web processor. While not at the top, a vertical
 * gesture asks the parent through setDisallowIntercept(true); once at the top, any earlier request
 * is withdrawn.
 */
package com.didi.hummer.component.scroller.touchprocess;

import android.view.MotionEvent;
import android.view.ViewGroup;

public class TopModeTouchProcess extends WebTouchProcess {
    private boolean atTop;

    public TopModeTouchProcess(ViewGroup viewGroup) {
        super(viewGroup);
    }

    public void handleMove(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!atTop) {
                if (isVertical()) {
                    setDisallowIntercept(true);
                }
            } else {
                if (disallowIntercept) {
                    setDisallowIntercept(false);
                }
            }
        }
    }

    public void setFlingEnabled(boolean flingEnabled) {
    }

    /**
     * Set from outside and read only by handleMove on the next ACTION_MOVE.
     */
    public void setAtTop(boolean atTop) {
        this.atTop = atTop;
    }
}
