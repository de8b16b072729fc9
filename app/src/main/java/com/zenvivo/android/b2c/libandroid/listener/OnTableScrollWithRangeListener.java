/*
 * Table scroll callbacks in which only onScrollEnd must be implemented; it also receives a
 * range-changed flag and the range as integers.
 */
package com.zenvivo.android.b2c.libandroid.listener;

import java.util.List;

public interface OnTableScrollWithRangeListener {

    default void onScrolled(int scrollX, int offset) {
    }

    default void onScrollStart() {
    }

    void onScrollEnd(boolean isRangeChanged, List<Integer> scrollRange);
}
