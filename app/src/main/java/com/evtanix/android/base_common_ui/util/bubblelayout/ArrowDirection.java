package com.evtanix.android.base_common_ui.util.bubblelayout;

/**
 * The side of the bubble that its arrow stands on.
 */
public enum ArrowDirection {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
