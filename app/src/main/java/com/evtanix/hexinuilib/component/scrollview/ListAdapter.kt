/*
 * Base RecyclerView adapter that leaves view creation and binding to subclasses. It wires one
 * shared click listener onto every item view. Binding stores the position in the view's tag, and
 * clicks read that tag back to report the position. It also realigns reused sliding rows with the
 * list's current horizontal offset.
 */
package com.evtanix.hexinuilib.component.scrollview

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class ListAdapter<T : ListItemViewHolder> : RecyclerView.Adapter<T>() {

    private var itemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this@ListAdapter.itemClickListener = listener
    }

    fun getOnItemClickListener(): OnItemClickListener? {
        return itemClickListener
    }

    private companion object {

        private fun onItemViewClick(adapter: ListAdapter<*>, view: View) {
            // The tag holds the position set at bind time; a tag that is not an Int makes this
            // cast throw.
            adapter.getOnItemClickListener()?.onItemClick(view.tag as Int)
        }
    }

    private val onClickListener = View.OnClickListener { view ->
        onItemViewClick(this, view)
    }

    private fun syncSlidingOffset(holder: T?) {
        // Only SlidingItem rows inside a SlidingRecyclerView are realigned; anything else is left
        // as is.
        val item = holder?.itemView as? SlidingItem ?: return
        val parent = holder?.parentView as? SlidingRecyclerView ?: return
        parent.scrolledX?.toInt()?.let { itemScrolledX ->
            item.getSlidingView()?.scrollTo(itemScrolledX, 0)
        }
    }

    abstract fun onCreateItemView(
        parent: ViewGroup?,
        viewType: Int
    ): View

    abstract fun onBindItemView(parent: ViewGroup?, holder: T?, position: Int)

    abstract fun createViewHolder(view: View, viewType: Int): T

    /**
     * 创建itemView并设置点击事件，记录父View
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T {
        val itemView = onCreateItemView(parent, viewType)
        // The same listener instance serves every item view.
        itemView.setOnClickListener(onClickListener)
        val viewHolder = createViewHolder(itemView, viewType)
        // Kept so binding can pass the parent on and the sliding offset can be found.
        viewHolder.parentView = parent
        return viewHolder
    }

    final override fun onBindViewHolder(holder: T, position: Int) {
        holder?.itemView?.setTag(position)
        // 复用的view滑动位置和同步列表滑动位置保持一致
        syncSlidingOffset(holder)
        return onBindItemView(holder?.parentView, holder, position)
    }

}
