/*
 * Keeps the holder last bound at each position, so bindViewHolder can rerun onBindViewHolder for
 * one row directly.
 */
package com.evtanix.android.component.newfirstpage.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class RefreshAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var viewHolderMap: MutableMap<Int, RecyclerView.ViewHolder?> = mutableMapOf()

    open fun bindViewHolder(index: Int) {
        // Skips positions that were never bound or that map to a null holder.
        if (index >= 0 && index < viewHolderMap.size && viewHolderMap[index] != null) {
            onBindViewHolder(viewHolderMap[index]!!, index)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        viewHolderMap[position] = holder
    }

}
