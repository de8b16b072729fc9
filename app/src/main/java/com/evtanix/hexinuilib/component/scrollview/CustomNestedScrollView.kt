/*
 * Adds a nested-scroll header layer on top of NestedScrollView. Until its own scroll offset equals
 * the header's height, it takes vertical pre-scroll and pre-fling from a nested child, so the
 * header scrolls away before the list moves. setFixedTopHeaderView and setListView store the two
 * views. setListViewHeight then reads them to size the ListView: it uses the content height when
 * the rows fit, and otherwise the parent's height minus the header. Heights are read from measured
 * views, so setListViewHeight gives useful numbers only after layout.
 */
package com.evtanix.hexinuilib.component.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import androidx.core.widget.NestedScrollView

/**
 * 自定义嵌套滚动view
 * 包含一个Header，和一个撑满下面剩余空间的ListView
 */
class CustomNestedScrollView : NestedScrollView {

    /**
     * Not added by this class; only its height is read.
     */
    private var fixedTopHeaderView: ViewGroup? = null
    private var listView: ListView? = null

    /** 缓存适配器信息，最大程度避免重复测量 */
    private var lastAdapterCount = -1
    /**
     * Row count times the first row's measured height, reused while the adapter count stays the
     * same.
     */
    private var cachedListHeight = -1

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 头部View是否滚动到顶部，是否显示在屏幕顶部
     */
    private fun isHeaderAtTop(): Boolean {
        if (fixedTopHeaderView != null) {
            // The header counts as at top only when this view's scroll offset equals the header
            // height exactly; a null header means never at top, so nested pre-scroll always runs.
            if (scrollY == this.fixedTopHeaderView!!.height) {
                return true
            }
        }
        return false
    }

    /**
     * 判断是列表否滚动到顶部
     * @param listView 列表View
     * @return true: 列表滚动到顶部，false：列表滚动到没有到顶部
     */
    private fun isListAtTop(listView: ListView?): Boolean {
        return listView != null && listView.firstVisiblePosition == 0
    }

    /**
     * 获取可用高度，即除去组件之外的高度(除去header view)
     */
    private fun getAvailableHeight(): Int {
        // The parent must be a ViewGroup or the cast throws. For example, a parent of 1920 and a
        // header of 600 leave 1320 for the list.
        val totalHeight = (getParent() as ViewGroup).height
        val headerHeight = if (fixedTopHeaderView != null) fixedTopHeaderView!!.height else 0
        return totalHeight - headerHeight
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        if (!isHeaderAtTop()) {
            // 头部未到顶部时，由自身处理惯性滑动
            fling(velocityY.toInt())
            // Returning true reports the fling as consumed, so the child does not fling it again.
            return true
        }
        return super.onNestedPreFling(target, velocityX, velocityY)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (!isHeaderAtTop()) {
            if (dy > 0) {
                // 向上滚动
                // 计算实际可以滚动的距离，top和顶部的距离，scrollY顶部的滚动的距离
                val canScrollDistance = this.top - scrollY
                // 取最小值（实际可以滚动的距离，dy想滚的距离）
                val realScrollDist = canScrollDistance.coerceAtMost(dy)
                // For example, with top 100, scrollY 40 and dy 30, min(60, 30) makes this consume
                // 30.
                consumed[1] = realScrollDist
            } else {
                // 知道两种情况进入到这里
                // 1. 向下滚动，往头部滚动
                // 2. 第一次targetView还有dy的距离，后面都是0
                // 3. 滚动到顶部的时候会进入两次
                if (target is ListView && isListAtTop(target)) {
                    // 滚动事件主动权只能由listView 传递给 NestedScrollView
                    // 只允许滚动事件传递给NestedScrollView
                    // 下面处理的是Listview实际被滚动的情况
                    // 向下滚动
                    consumed[1] = dy
                } else {
                    consumed[1] = 0
                }
            }
            // 水平方向不消费，按消费的垂直距离滚动自身
            consumed[0] = 0
            // Scrolls by the consumed amount before super runs; super is given only the
            // remaining dy and its consumption is added to ours.
            scrollBy(0, consumed[1])
            val parentConsumed = IntArray(2)
            // Only the dy this view did not take goes on to its own nested-scroll parent.
            super.onNestedPreScroll(target, dx, dy - consumed[1], parentConsumed, type)
            consumed[0] += parentConsumed[0]
            consumed[1] += parentConsumed[1]
            return
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type)
    }

    /**
     * 设置上方的header view 内部不负责add操作
     */
    fun setFixedTopHeaderView(fixedTopHeaderView: ViewGroup?) {
        this.fixedTopHeaderView = fixedTopHeaderView
    }

    /**
     * 设置listView
     */
    fun setListView(listView: ListView?) {
        this.listView = listView
    }

    /**
     * 设置ListView的高度，如果是可以撑满或者超过屏幕显示最大高度，否则根据列表实际数据展示，不是撑满
     */
    fun setListViewHeight() {
        val listView = this.listView
        // Nothing is sized until a list, a parent and layout params all exist.
        if (listView == null || parent == null || listView.layoutParams == null) return
        val availableListHeight = getAvailableHeight()
        val actualContentHeight = computeListHeight()
        // For example, with 1320 available, 5 rows of 120 give 600, while 20 rows (2400) are
        // capped at 1320.
        val finalHeight = if (actualContentHeight <= availableListHeight) {
            // 内容过少时，仅填充实际所需高度（使ListView高度自适应内容）
            actualContentHeight
        } else {
            // 内容过多时，设置为可用空间剩余高度，撑满屏幕高度剩余空间
            availableListHeight
        }
        // Layout params are written and a layout requested only on change, so calling this from a
        // layout pass settles.
        if (listView.layoutParams.height != finalHeight) {
            listView.layoutParams.height = finalHeight
            listView.requestLayout()
        }
    }

    /** 计算列表的实际内容总高度，使用缓存避免重复计算 */
    private fun computeListHeight(): Int {
        val adapter = listView?.adapter ?: return 0
        val count = adapter.getCount()
        if (count == 0) return 0
        // The cache is keyed only by count, so changed rows with an unchanged count reuse the old
        // height.
        if (lastAdapterCount == count && cachedListHeight >= 0) {
            return cachedListHeight
        }
        lastAdapterCount = count
        val itemView = adapter.getView(0, null, listView) ?: return 0
        // Measures row 0 with UNSPECIFIED specs and treats every row as that tall; for example,
        // 120 × 5 = 600.
        itemView.measure(0, 0)
        cachedListHeight = itemView.measuredHeight * count
        return cachedListHeight
    }
}
