/*
 * Declares a horizontally scrollable table part that reports its range, columns and scrollability.
 */
package com.solnedex.android.widget;

/**
 * table伸缩视图
 */
public abstract interface ScrollableView {
    public abstract int availableToScroll();

    public abstract int getColumnCount();

    public abstract boolean isScrollable();
}
