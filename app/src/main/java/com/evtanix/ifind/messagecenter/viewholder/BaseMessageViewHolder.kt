/*
 * Base view holder whose subclasses fill their row from a nullable item and its adapter position.
 */
package com.evtanix.ifind.messagecenter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseMessageViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindData(data: T?, position: Int)
}
