/*
 * Base table row that, after inflation, finds its first child implementing FixableView and its
 * first implementing ScrollableView. It then answers the list's DraggableTableItem queries by
 * delegating to those parts. A missing part yields 0 columns, a range of 0 and not scrollable. The
 * column width is always 0 here, which leaves snapping off unless a subclass supplies a width.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class DraggableTableItemView extends RelativeLayout
        implements DraggableTableItem {
    private View fixableView;
    private View scrollableView;

    public DraggableTableItemView(Context context) {
        super(context);
    }

    protected View findFixableView() {
        int count = getChildCount();
        // Only direct children are searched, and the first match wins.
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child instanceof FixableView)
                return child;
        }
        return null;
    }

    public int availableToScroll() {
        if (this.scrollableView != null) {
            return ((ScrollableView) this.scrollableView)
                    .availableToScroll();
        }
        return 0;
    }

    protected View findScrollableView() {
        int count = getChildCount();

        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child instanceof ScrollableView)
                return child;
        }
        return null;
    }

    public int getColumnCount() {
        // Example: 1 fixed column and 6 scrollable columns give 7.
        return (getFixColumnCount() + getScrollColumnCount());
    }

    public int getFixColumnCount() {
        if (this.fixableView != null) {
            return ((FixableView) this.fixableView).getColumnCount();
        }
        return 0;
    }

    public View getFixableView() {
        return this.fixableView;
    }

    public int getScrollColumnCount() {
        if (this.scrollableView != null) {
            return ((ScrollableView) this.scrollableView)
                    .getColumnCount();
        }
        return 0;
    }

    public int getScrollColumnWidth() {
        return 0;
    }

    public View getScrollableView() {
        return this.scrollableView;
    }

    public boolean isScrollable() {
        if (this.scrollableView != null) {
            return ((ScrollableView) this.scrollableView).isScrollable();
        }
        return false;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until this runs, as for a row built in code, both parts are null and every query returns
        // 0 or false.
        this.fixableView = findFixableView();
        this.scrollableView = findScrollableView();
    }

    public DraggableTableItemView(Context context,
                                  AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableTableItemView(Context context,
                                  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
