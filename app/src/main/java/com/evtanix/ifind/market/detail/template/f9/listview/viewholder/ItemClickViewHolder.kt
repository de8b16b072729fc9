/*
 * Base holder for list rows that report clicks: a caller stores an OnItemClickVHListener through
 * updateListener or the public field, and subclasses such as TwoColumnViewHolder call it from
 * their own click handling.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 描述： 带条目点击监听的ViewHolder
 */
open class ItemClickViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var listener: OnItemClickVHListener? = null

    /**
     * 更新监听器
     */
    fun updateListener(listener: OnItemClickVHListener?) {
        this.listener = listener
    }

    /**
     * Callers may leave out sectionIndex, which defaults to -1, isViewMaxLineAndFolded, which
     * defaults to false, and needNotify, which defaults to true.
     */
    interface OnItemClickVHListener {
        /**
         * 点击事件
         * @param isViewMaxLineAndFolded 是否达到控件的最大行数并且可折叠
         * @param needNotify 是否需要通知更新
         */
        fun onClickItem(
            index: Int,
            sectionIndex: Int = -1,
            isViewMaxLineAndFolded: Boolean = false,
            needNotify: Boolean = true
        )

    }
}
