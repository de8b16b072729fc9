/*
 * BubbleLayout uses this to pick the padded edge and the triangle's side.
 */
package com.evtanix.hexinuilib.widget.bubblelayout;

/**
 * 气泡箭头所在的边
 */
public enum ArrowDirection {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM
}
