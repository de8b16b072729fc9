/*
 * Base list adapter that puts a click handler on every item view and leaves binding to subclasses.
 * convert sets the click listener first, then calls bindItemView; a click calls onItemClicked and
 * then the optional external listener.
 */
package com.zenvivo.b2c.android.quotations.inputbox.utils

import android.content.Context
import android.view.View

import com.zenvivo.android.b2c.libandroid.base.HXBaseAdapter
import com.zenvivo.android.b2c.libandroid.base.HXBaseViewHolder

abstract class InputBoxBaseAdapter<T>(context: Context, itemLayoutId: Int) :
    HXBaseAdapter<T>(context, itemLayoutId) {

    abstract fun bindItemView(holder: HXBaseViewHolder, position: Int, layoutId: Int)

    private var clickListener: OnClickListener? = null

    override fun convert(holder: HXBaseViewHolder, position: Int, layoutId: Int) {

        // The listener is set again on each convert, replacing the previous one, and keeps the
        // position passed to this bind.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onItemClicked(holder.itemView, position)
                // clickListener is read at click time, so a listener set after binding still
                // receives clicks.
                clickListener?.onClick(holder.itemView, position)
            }
        })
        bindItemView(holder, position, layoutId)
    }

    interface OnClickListener {
        fun onClick(view: View, position: Int)
    }
    fun setOnItemClickListener(listener: OnClickListener) {
        clickListener = listener
    }

    abstract fun onItemClicked(itemView: View, position: Int)
}
