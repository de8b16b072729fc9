/*
 * Static helpers that take a range-aware scroll listener and the scroll arguments; each body is
 * empty, so no callback is invoked.
 */
package com.zenvivo.android.b2c.libandroid.listener;

import java.util.List;

// No-op defaults
public final class TableScrollRangeDispatcher {

    public static void notifyScrolled(OnTableScrollWithRangeListener listener, int deltaX, int deltaY) {
    }

    public static void notifyScrollStart(OnTableScrollWithRangeListener listener) {
    }

    /**
     * scrollRange is a raw List, unlike the listener's List<Integer>, so callers pass any list
     * without generic type checks.
     */
    public static void notifyScrollEnd(OnTableScrollWithRangeListener listener, boolean isRangeChanged, List scrollRange) {
    }
}
