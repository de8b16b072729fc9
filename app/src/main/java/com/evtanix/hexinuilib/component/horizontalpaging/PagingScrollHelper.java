/*
 * Pages a RecyclerView by answering flings and scroll-idle events with snap. snap picks the target
 * page, smooth-scrolls to it and records it through setCurrentPage, which calls the listener only
 * when the page changes. A page is one horizontal scroll extent wide. The page count comes from
 * HorizontalPageLayoutManager when it is the layout manager, otherwise from range divided by
 * extent, rounded up.
 */
package com.evtanix.hexinuilib.component.horizontalpaging;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontally scrolling RecyclerView move a whole page at a time: a swipe or fling that
 * stops between pages settles on the nearer one (a fling on the next one in its direction), and
 * the listener hears of each new page.
 */
public class PagingScrollHelper {

    public interface OnPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView recyclerView;
    private OnPageChangeListener onPageChangeListener;
    /**
     * Starts at 0. A fling steps one page away from this value.
     */
    private int currentPage;
    private int pageCount;
    /**
     * Sign of the last fling's X velocity, cleared by the next snap.
     */
    private int flingDirection;

    public void setUpRecycleView(RecyclerView recycleView) {
        this.recyclerView = recycleView;
        recycleView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                flingDirection = Integer.signum(velocityX);
                snap();
                // Consuming the fling stops RecyclerView's own fling, so snap's smooth scroll
                // alone moves the list.
                return true;
            }
        });
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // Idle also comes after snap's own smooth scroll. On a page edge dx is then 0, so
                // no further scroll starts.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    snap();
                }
            }
        });
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    /** Recounts the pages, for after the items or the layout changed. */
    public void updatePageCount() {
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof HorizontalPageLayoutManager) {
            pageCount = ((HorizontalPageLayoutManager) recyclerView.getLayoutManager()).getPageCount();
        } else if (recyclerView != null) {
            int extent = recyclerView.computeHorizontalScrollExtent();
            // Range 1000 with extent 300 gives 4 pages.
            pageCount = extent <= 0 ? 0 : (recyclerView.computeHorizontalScrollRange() + extent - 1) / extent;
        } else {
            pageCount = 0;
        }
    }

    public int getPageCount() {
        updatePageCount();
        return pageCount;
    }

    /** Moves straight to the page, kept within the pages there are. */
    public void scrollToPage(int index) {
        if (recyclerView == null) {
            return;
        }
        int count = getPageCount();
        // With 0 pages, min gives -1 and max then gives 0.
        int page = Math.max(0, Math.min(index, count - 1));
        int extent = recyclerView.computeHorizontalScrollExtent();
        recyclerView.scrollBy(page * extent - recyclerView.computeHorizontalScrollOffset(), 0);
        setCurrentPage(page);
    }

    private void snap() {
        int extent = recyclerView.computeHorizontalScrollExtent();
        if (extent <= 0) {
            return;
        }
        int offset = recyclerView.computeHorizontalScrollOffset();
        int page;
        if (flingDirection != 0) {
            // A fling moves exactly one page from currentPage, however far the drag had already
            // gone.
            page = flingDirection > 0 ? currentPage + 1 : currentPage - 1;
            flingDirection = 0;
        } else {
            // Offset 450 with extent 300 gives 1.5, which rounds to page 2.
            page = Math.round(offset / (float) extent);
        }
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        int dx = page * extent - offset;
        if (dx != 0) {
            recyclerView.smoothScrollBy(dx, 0);
        }
        setCurrentPage(page);
    }

    private void setCurrentPage(int page) {
        // Moving to the page already current, page 0 at the start, reports nothing.
        if (page != currentPage) {
            currentPage = page;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChange(page);
            }
        }
    }
}
