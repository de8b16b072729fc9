/*
 * Extends the draggable-column list so that one extra sub-header row scrolls sideways in step with
 * the list rows and the main header. The horizontal offset lives in the inherited itemScrollX and
 * scroller. itemScrollBy and computeItemsScroll apply that offset to the sub-header set through
 * setListSubHeader as well as to what the superclass moves. fling picks a negative or a positive
 * scroll range from isLeft. Each method first offers its arguments to PatchProxy.proxy and, when
 * the result reports isSupported, returns that result instead of running its own body.
 */
package com.evtanix.android.component.option;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ColumnDragableListViewExtSort extends ColumnDragableListView {
    /**
     * Shared by all instances and handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public float fixedWidth;
    public String id;
    /**
     * Selects the fling range: true bounds the offset to the range from minus the total to 0,
     * false to the range from 0 to the total; the constructors start it at false.
     */
    public boolean isLeft;
    private DragableDistanceOnListener mDistanceLisener;
    /**
     * Optional extra header row; while it is null, every scroll method here skips it.
     */
    protected ColumnDragableListView.ScrollableListItem mSubHeader;

    public interface DragableDistanceOnListener {
        void onDistanceEnd(String id, int distance);

        void onDistanceStart(String id, int distance);
    }

    public ColumnDragableListViewExtSort(Context context) {
        super(context);
        this.isLeft = false;
    }

    public ColumnDragableListViewExtSort(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.isLeft = false;
    }

    public ColumnDragableListViewExtSort(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.isLeft = false;
    }

    /**
     * Delegates to the row found by findScrollableListItem; with no such row the answer is 0
     * rather than an error.
     */
    public int getAvailableToScrollLeftView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27788, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        ColumnDragableListView.ScrollableListItem findScrollableListItem = findScrollableListItem();
        return findScrollableListItem != null ? findScrollableListItem.availableToScrollLeftView() : 0;
    }

    public ColumnDragableListView.ScrollableListItem getListSubHeader() {
        return this.mSubHeader;
    }

    @Override
    public int getTotalToScroll() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27789, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Same lookup as getAvailableToScrollLeftView, but asks for the row's total scroll
        // distance; 0 when no row is found.
        ColumnDragableListView.ScrollableListItem findScrollableListItem = findScrollableListItem();
        return findScrollableListItem != null ? findScrollableListItem.totalToScroll() : 0;
    }

    @Override
    public void itemScrollBy(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 27786, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass moves rows and header first, so itemScrollX is already updated when the
        // sub-header is aligned to it below; its vertical scroll is kept.
        super.itemScrollBy(x, y);
        ColumnDragableListView.ScrollableListItem scrollableListItem = this.mSubHeader;
        if (scrollableListItem != null) {
            View scrollableView = scrollableListItem.getScrollableView();
            scrollableView.scrollTo(this.itemScrollX, scrollableView.getScrollY());
        }
    }

    public void itemScrollBy(int deltaX, boolean isAbs) {
        if (PatchProxy.proxy(new Object[]{new Integer(deltaX), new Byte(isAbs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27787, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isAbs true takes deltaX as the new offset; false adds it to getMoveItemScrollX(), so a
        // current offset of 40 and a deltaX of -15 give 25.
        if (isAbs) {
            this.itemScrollX = deltaX;
        } else {
            this.itemScrollX = getMoveItemScrollX() + deltaX;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // Only children that are ScrollableListItem rows are moved, and a row without a
            // scrollable view is skipped; other children keep their scroll.
            if (childAt instanceof ColumnDragableListView.ScrollableListItem) {
                View scrollableView = ((ColumnDragableListView.ScrollableListItem) childAt).getScrollableView();
                if (scrollableView != null) {
                    scrollableView.scrollTo(this.itemScrollX, scrollableView.getScrollY());
                }
            }
        }
        // The header and the sub-header get the same x as the rows so column titles stay over
        // their cells.
        ColumnDragableListView.ScrollableListItem scrollableListItem = this.listHeader;
        if (scrollableListItem != null) {
            View headerView = scrollableListItem.getScrollableView();
            headerView.scrollTo(this.itemScrollX, headerView.getScrollY());
        }
        ColumnDragableListView.ScrollableListItem subHeader = this.mSubHeader;
        if (subHeader != null) {
            View subHeaderView = subHeader.getScrollableView();
            subHeaderView.scrollTo(this.itemScrollX, subHeaderView.getScrollY());
        }
        postInvalidate();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    public void setDirection(int direction) {
        this.scrollDirection = direction;
    }

    public void setDragableDistanceOnListener(DragableDistanceOnListener dragableDistanceOnListener) {
        this.mDistanceLisener = dragableDistanceOnListener;
    }

    public void setListSubHeader(ColumnDragableListView.ScrollableListItem scrollableListItem) {
        this.mSubHeader = scrollableListItem;
    }

    @Override
    public void stopFling() {
        // Aborts only a running animation; an already finished scroller is left as it is.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27792, new Class[0], Void.TYPE).isSupported || this.scroller.isFinished()) {
            return;
        }
        this.scroller.abortAnimation();
    }

    @Override
    public void computeItemsScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.computeItemsScroll();
        // Read after the superclass step, so the sub-header follows the same scroller x that the
        // rows used in this frame.
        int currX = this.scroller.getCurrX();
        ColumnDragableListView.ScrollableListItem scrollableListItem = this.mSubHeader;
        if (scrollableListItem != null) {
            View scrollableView = scrollableListItem.getScrollableView();
            scrollableView.scrollTo(currX, scrollableView.getScrollY());
        }
    }

    @Override
    public void fling(int velocityX) {
        if (PatchProxy.proxy(new Object[]{new Integer(velocityX)}, this, changeQuickRedirect, false, 27790, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        enableChildrenCache();
        if (this.isLeft) {
            // left-anchored lists scroll into negative offsets
            this.scroller.fling(getMoveItemScrollX(), 0, velocityX, 0, -getTotalToScroll(), 0, 0, 0);
        } else {
            // Right-hand range from 0 up to getTotalToScroll(): with a total of 300 the fling
            // stops between 0 and 300, while the left branch uses -300 to 0. The y start and both
            // y bounds are 0, so only x moves.
            this.scroller.fling(getMoveItemScrollX(), 0, velocityX, 0, 0, getTotalToScroll(), 0, 0);
        }
        postInvalidate();
    }
}
