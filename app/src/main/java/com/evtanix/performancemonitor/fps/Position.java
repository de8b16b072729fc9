/*
 * Maps each overlay screen position to the android.view.Gravity flags that place it, which callers
 * read through getGravity().
 */
package com.evtanix.performancemonitor.fps;

import android.view.Gravity;

public enum Position {
    TOP_RIGHT(Gravity.TOP | Gravity.END),
    TOP_LEFT(Gravity.TOP | Gravity.START),
    TOP_CENTER(Gravity.TOP | Gravity.CENTER_HORIZONTAL),
    RIGHT_CENTER(Gravity.CENTER_VERTICAL | Gravity.END),
    LEFT_CENTER(Gravity.CENTER_VERTICAL | Gravity.START),
    /**
     * Gravity.CENTER OR-ed with itself is just Gravity.CENTER, which centres both vertically and
     * horizontally.
     */
    CENTER(Gravity.CENTER | Gravity.CENTER),
    BOTTOM_RIGHT(Gravity.BOTTOM | Gravity.END),
    BOTTOM_LEFT(Gravity.BOTTOM | Gravity.START),
    BOTTOM_CENTER(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    private int gravity;

    private Position(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }
}
