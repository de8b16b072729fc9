/*
 * Scrollable table part whose range is the total width of its children minus its own inner width.
 * The width sum is cached after each layout and recomputed on demand while the cache is not
 * positive.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class LinearLayoutScrollableView extends TableTextItemContentView
        implements ScrollableView {

    /**
     * -1 until the first layout or range query.
     */
    private int cachedScrollWidth = -1;

    public LinearLayoutScrollableView(Context context) {
        super(context);
    }

    private int getScrollWidth() {
        int totalWidth = 0;
        int count = getChildCount();

        for (int j = 0; j < count; ++j) {
            View item = getChildAt(j);
            totalWidth += item.getWidth();
        }

        return totalWidth;
    }

    public int availableToScroll() {
        int scrollRange = this.cachedScrollWidth;
        if (scrollRange <= 0) {
            scrollRange = getScrollWidth();
            this.cachedScrollWidth = scrollRange;
        }
        // Example: five 120-pixel children give 600; a 400-pixel view with 20 pixels of padding on
        // each side shows 360, leaving 240 to scroll. If everything fits, the negative result
        // becomes 0.
        scrollRange -= (getWidth() - getPaddingLeft() - getPaddingRight());

        if (scrollRange < 0) scrollRange = 0;

        return scrollRange;
    }

    public int getColumnCount() {
        // Each direct child counts as one column.
        return getChildCount();
    }

    public boolean isScrollable() {
        return true;
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refreshed after every layout so that changed child widths are counted.
        this.cachedScrollWidth = getScrollWidth();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setScrollViewTableData(String[] texts, int tableDataStart, int tableColumnStart, int tableColumnEnd, int tableColumnCount) {
        super.setScrollViewTableData(texts, tableDataStart, tableColumnStart, tableColumnEnd, tableColumnCount);
    }

    public LinearLayoutScrollableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutScrollableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
