/*
 * Single static call that takes a gesture scroller; no state is kept.
 */
package com.zenvivo.android.b2c.libandroid;

public final class GestureScrollNotifier {

    public static void notifyGestureScroll(IGestureScroller gestureScroller) {
    }
}
