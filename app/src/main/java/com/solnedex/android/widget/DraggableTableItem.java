/*
 * Declares what the list needs from a table row: scroll range, column counts, fixed and scrollable
 * parts, column width and scrollability.
 */
package com.solnedex.android.widget;

import android.view.View;

public interface DraggableTableItem {
    public abstract int availableToScroll();

    public abstract int getColumnCount();

    public abstract int getFixColumnCount();

    public abstract View getFixableView();

    public abstract int getScrollColumnCount();

    public abstract int getScrollColumnWidth();

    public abstract View getScrollableView();

    public abstract boolean isScrollable();
}
