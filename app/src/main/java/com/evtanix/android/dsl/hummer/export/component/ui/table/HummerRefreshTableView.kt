/*
 * Wraps a HummerTableView in a vertical pull-to-refresh container. The base class builds the inner
 * view through createRefreshableView and asks isReadyForPullStart and isReadyForPullEnd whether a
 * pull may begin. Those answers come from the inner RecyclerView. A pull from the top is allowed
 * only when adapter position 0 is the first child and its top is fully inside the list. A pull
 * from the bottom is allowed only when the last adapter item is laid out with its bottom inside
 * the list. A missing or empty adapter allows both pulls.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import build.hexin.pulltorefresh.library.PullToRefreshBase

/**
 * 业务方指定列表
 */
class HummerRefreshTableView : PullToRefreshBase<HummerTableView> {

    constructor(context: Context?) : super(context) {}
    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    /**
     * 滚动到指定的postion.
     *
     * @param position
     */
    fun scrollToPosition(position: Int) {
        // Does nothing when either the inner view or its RecyclerView is null.
        // RecyclerView.scrollToPosition jumps to the item without animating.
        if (refreshableView != null) {
            if (refreshableView.recyclerView != null) {
                refreshableView.recyclerView.scrollToPosition(position)
            }
        }
    }

    /**
     * The base class calls this to build the inner view. Because attrs is not passed on, XML
     * attributes reach only this outer container.
     */
    override fun createRefreshableView(context: Context?, attrs: AttributeSet?): HummerTableView {
        return HummerTableView(context)
    }

    /**
     * VERTICAL makes the base class read pulls from the top and bottom edges, matching the
     * first-item and last-item checks below.
     */
    override fun getPullToRefreshScrollDirection(): PullToRefreshBase.Orientation {
        return PullToRefreshBase.Orientation.VERTICAL
    }

    override fun isReadyForPullStart(): Boolean {
        return isFirstItemVisible
    }

    override fun isReadyForPullEnd(): Boolean {
        return isLastItemVisible
    }

    private val isFirstItemVisible: Boolean
        private get() {
            val adapter: RecyclerView.Adapter<*>? = refreshableView.recyclerView.adapter
            // A list with no adapter or no items counts as being at its top, so a pull can start
            // on an empty table.
            if (null == adapter || adapter.itemCount == 0) {
                return true
            } else {
                // Items that exist but are not laid out yet give -1 here, which fails the check
                // below, so no pull starts.
                val firstVisiblePosition = firstVisiblePosition
                if (firstVisiblePosition == 0) {
                    val firstVisibleChildView = refreshableView.recyclerView.getChildAt(0)
                    // Compares the top of the list's first row with the list's own top edge, so
                    // the row must be fully shown, not just partly scrolled in.
                    return firstVisibleChildView.top >= 0
                }
            }
            return false
        }

    private val isLastItemVisible: Boolean
        private get() {
            val adapter: RecyclerView.Adapter<*>? = refreshableView.recyclerView.adapter
            if (null == adapter || adapter.itemCount == 0) {
                return true
            } else {
                // Example: with 20 items, lastItemPosition is 19, and the bottom check below runs
                // only once the last child is at position 19.
                val lastItemPosition: Int = adapter.itemCount - 1
                val lastVisiblePosition = lastVisiblePosition
                if (lastVisiblePosition >= lastItemPosition) {
                    val childCount: Int = refreshableView.recyclerView.childCount
                    // This child exists, because the position compared above came from the same
                    // last child.
                    val lastVisibleChild = refreshableView.recyclerView.getChildAt(childCount - 1)
                    // The last row's bottom must not pass the list's bottom, so a partly
                    // cut row does not count.
                    return lastVisibleChild.bottom <= refreshableView.recyclerView.height
                }
            }
            return false
        }
    /**
     * Returns -1 when the RecyclerView has no children. getChildAdapterPosition also returns
     * RecyclerView.NO_POSITION, which is -1, for a child that has no adapter position.
     */
    private val firstVisiblePosition: Int
        private get() {
            var firstVisiblePosition = -1
            val firstVisibleChild: View? = refreshableView.recyclerView.getChildAt(0)
            if (firstVisibleChild != null) {
                firstVisiblePosition =
                    refreshableView.recyclerView.getChildAdapterPosition(firstVisibleChild)
            }
            return firstVisiblePosition
        }
    /**
     * Public, unlike firstVisiblePosition. With childCount 0, getChildAt(-1) returns null, so the
     * result is -1.
     */
    val lastVisiblePosition: Int
        get() {
            var lastVisiblePosition = -1
            val lastVisibleChild: View? =
                refreshableView.recyclerView.getChildAt(refreshableView.recyclerView.childCount - 1)
            if (lastVisibleChild != null) {
                lastVisiblePosition =
                    refreshableView.recyclerView.getChildAdapterPosition(lastVisibleChild)
            }
            return lastVisiblePosition
        }
}
