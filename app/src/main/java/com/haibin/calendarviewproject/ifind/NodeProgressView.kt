/*
 * Shows a horizontally scrolling row of step nodes built from a list of Item. setItems stamps each
 * item with its position, the list size and the selected index. It then rebuilds every node view
 * through notifyDataChanged and posts a scroll that centers the selected node. Scroll bars and
 * overscroll are off, and all nodes sit in one LinearLayout child created in init.
 */
package com.haibin.calendarviewproject.ifind

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.evtanix.hexinuilib.R

class NodeProgressView : HorizontalScrollView {
    private var items: List<Item>? = null
    private val nodeViews: MutableList<NodeContainerView> = ArrayList()
    private lateinit var contentView: LinearLayout

    constructor(context: Context) : super(context) {
        init()
    }

    // scrolls so that the child at index is centered horizontally
    private fun scrollToChild(index: Int) {
        // selectIndex must be a valid child index; otherwise getChildAt returns null and the cast
        // throws.
        val nodeView = contentView.getChildAt(index) as NodeContainerView
        val temp = IntArray(2)
        val parentTemp = IntArray(2)
        nodeView.getLocationOnScreen(temp)
        this.getLocationOnScreen(parentTemp)
        // left is the node's center relative to this view's left edge. For example, with width 400
        // and left 300, the view scrolls right by 100, which moves that center to 200.
        val left = temp[0] - parentTemp[0] + nodeView.width / 2
        smoothScrollTo(scrollX - (width / 2 - left), 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    fun init() {
        isHorizontalScrollBarEnabled = false
        clipToPadding = false
        overScrollMode = OVER_SCROLL_NEVER
        contentView = LinearLayout(context)
        addView(
            contentView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
    }

    @SuppressLint("InflateParams")
    fun notifyDataChanged() {
        // nodeViews is rebuilt on each call.
        nodeViews.clear()
        contentView.removeAllViews()
        val inflater = LayoutInflater.from(context)
        items?.forEach {
            // Inflating with a null parent returns the layout root, which must be a
            // NodeContainerView for the cast; its onFinishInflate binds the children that setItem
            // needs.
            val nodeContainerView = inflater.inflate(R.layout.view_node_item, null) as NodeContainerView
            nodeContainerView.setItem(it)
            nodeViews.add(nodeContainerView)
            contentView.addView(
                nodeContainerView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    fun setItems(items: List<Item>, selectIndex: Int) {
        this.items = items
        // The caller's Item objects are changed in place, so its list also sees the new index,
        // total and selectIndex.
        this.items?.forEachIndexed { index, item ->
            item.index = index
            item.total = items.size
            item.selectIndex = selectIndex
        }
        notifyDataChanged()
        // Posting runs the scroll after this call returns, so the rebuilt children can be laid out
        // before scrollToChild reads their screen positions and widths.
        contentView.post { scrollToChild(selectIndex) }
    }

    class Item(var name: String?) {
        /**
         * -1 marks an item that has not yet gone through setItems.
         */
        var index = -1
        var total = -1
        var selectIndex = -1
    }
}
