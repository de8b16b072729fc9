/*
 * Declares a fixed, non-scrolling table part that reports its column count.
 */
package com.solnedex.android.widget;

/**
 * table固定视图
 */
public abstract interface FixableView {
    public abstract int getColumnCount();
}
