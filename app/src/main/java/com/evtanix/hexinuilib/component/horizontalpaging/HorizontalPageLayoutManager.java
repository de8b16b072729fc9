/*
 * Places RecyclerView items in grids of rows by cols, one grid per page, with pages as wide as the
 * inner width and set side by side, scrolled horizontally by its own pixel offset.
 * onLayoutChildren and scrollHorizontallyBy both clamp that offset and then call fill, which
 * scraps the attached views and adds back only items whose cell crosses the view horizontally. The
 * compute methods report the offset, one page width and the total width, from which page positions
 * can be derived.
 */
package com.evtanix.hexinuilib.component.horizontalpaging;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns, the pages side by side, scrolled horizontally.
 * Items fill a page row by row before the next page starts.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int rows;
    private final int cols;
    /**
     * Pixels scrolled to the left, kept between 0 and totalWidth() - pageWidth().
     */
    private int offsetX;

    public HorizontalPageLayoutManager(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int pageSize() {
        // A non-positive rows or cols gives a page size of 0, which makes the page count 0 and
        // stops layout.
        return Math.max(rows, 0) * Math.max(cols, 0);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** Pages needed for the items, 0 when a page holds none. */
    public int getPageCount() {
        int size = pageSize();
        // Rounds up, so 7 items on 2 x 3 pages give (7 + 5) / 6 = 2 pages.
        return size == 0 ? 0 : (getItemCount() + size - 1) / size;
    }

    private int totalWidth() {
        return getPageCount() * pageWidth();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // This guard also keeps fill from dividing by a zero rows or cols.
        if (getItemCount() == 0 || pageSize() == 0 || pageWidth() <= 0) {
            offsetX = 0;
            return;
        }
        // Re-clamps the offset, since items or width may have shrunk: 3 pages of 300 allow at most
        // 600.
        offsetX = Math.max(0, Math.min(offsetX, totalWidth() - pageWidth()));
        fill(recycler);
    }

    /** Adds the items that the viewport shows, each in its cell. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int width = pageWidth();
        // Integer division, so leftover pixels stay empty at the right of each page.
        int itemWidth = width / cols;
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        int size = pageSize();
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / size;
            int index = i % size;
            // For item 7 on 2 x 3 pages of width 300: page 1, index 1, column 1, itemWidth 100, so
            // left = padding + 300 + 100 - offsetX.
            int left = getPaddingLeft() + page * width + (index % cols) * itemWidth - offsetX;
            if (left + itemWidth <= 0 || left >= getWidth()) {
                continue;
            }
            int top = getPaddingTop() + (index / cols) * itemHeight;
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, width - itemWidth, getHeight() - itemHeight);
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, totalWidth() - pageWidth());
        // With offset 550, dx 100 and max 600, the target is 600 and 50 is consumed. Returning
        // less than dx tells RecyclerView that the edge was reached.
        int target = Math.max(0, Math.min(offsetX + dx, max));
        int consumed = target - offsetX;
        offsetX = target;
        if (consumed != 0) {
            fill(recycler);
        }
        return consumed;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        // Never less than one page, so the range is not smaller than the extent.
        return Math.max(totalWidth(), pageWidth());
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }
}
