/*
 * ViewHolder that also records the parent ViewGroup it was created for, set by ListAdapter.
 */
package com.evtanix.hexinuilib.component.scrollview

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

open class ListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var parentView: ViewGroup? = null
}
