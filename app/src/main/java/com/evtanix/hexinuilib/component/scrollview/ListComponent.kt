/*
 * A vertical LinearLayout holding an optional title at the top and a SlidingRecyclerView below it.
 * The recycler's height is expectedHeight minus the title's height. It is recomputed whenever
 * expectedHeight is set, and once after the first layout that follows setting a title. Horizontal
 * slides in the list are copied onto the title so both stay aligned. After the first layout, the
 * nearest ListNestedScrollView ancestor is handed to the recycler. The recycler is added in
 * onFinishInflate, so the component is meant to be inflated.
 */
package com.evtanix.hexinuilib.component.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewParent
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.evtanix.android.component.listview.OnSlidingListener

/**
 * 类似listView之前的listComponent，用recyclerview实现
 */
class ListComponent(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    val recyclerView = SlidingRecyclerView(context)
    private val layoutManager = LinearLayoutManager(context)
    /**
     * 实际期望控件高度
     */
    var expectedHeight: Int = -1
        set(value) {
            // For example, expectedHeight 1000 with a 120-high title gives the recycler 880; the
            // default -1 with no title equals MATCH_PARENT.
            field = value
            updateRecyclerLayoutParams()
        }

    /**
     * 滑动表格的title
     */
    var titleView: View? = null
        set(value) {
            field = value
            // 添加标题到顶部
            addView(value, 0)
            // 评估剩余高度
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Runs once, after layout, when the title's height is no longer 0.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    updateRecyclerLayoutParams()
                }
            })
        }

    init {
        orientation = VERTICAL
        // 禁用预加载
        layoutManager.isItemPrefetchEnabled = false
    }

    private fun updateRecyclerLayoutParams() {
        // 更新高度，排除标题高度剩余
        val title = titleView
        val otherHeight = title?.height ?: 0
        val height = expectedHeight - otherHeight
        // New layout params ask for another layout pass; once the height holds nothing is set, so a
        // page that applies its height on each layout pass does not lay out without end.
        if (recyclerView.layoutParams?.height == height) {
            return
        }
        recyclerView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height)
    }

    /**
     * Walks up the parent chain and returns the nearest match, or null.
     */
    private fun getListNestedScrollView(): ListNestedScrollView? {
        var parent: ViewParent? = this.parent
        while (parent != null) {
            if (parent is ListNestedScrollView) {
                return parent
            }
            parent = parent.parent
        }
        return null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // With no item cache, rows scrolled off are rebound when they return, so ListAdapter
        // resyncs their sliding offset.
        recyclerView.setItemViewCacheSize(0)
        recyclerView.layoutManager = layoutManager
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER)
        recyclerView.onSlidingListeners.add(object : OnSlidingListener {
            // Scrolls the title's sliding part to the list's x, then notifies the title.
            override fun onSlide(scrollX: Int, availableToScrollWidth: Int) {
                // 同步header的滚动距离，列表和header进行同步
                titleView?.let { header ->
                    (header as? SlidingItem)?.let { headerItem ->
                        headerItem.getSlidingView()?.scrollTo(scrollX, 0)
                        headerItem.onSliding(scrollX)
                    }
                }
            }
        })
        this.addView(recyclerView)
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Looked up after the first layout, once this view sits in its parent chain.
                recyclerView.listNestedScrollView = getListNestedScrollView()
            }
        })
    }

    fun scrollToLeft() = recyclerView.scrollToLeft()
    fun scrollToRight() = recyclerView.scrollToRight()

    fun setAdapter(adapter: ListAdapter<*>?) = recyclerView.setAdapter(adapter)
}
