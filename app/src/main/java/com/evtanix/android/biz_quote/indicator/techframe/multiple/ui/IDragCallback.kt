/*
 * Callbacks for dragging RecyclerView items: moving between positions, and a holder being selected
 * or cleared.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ui

import androidx.recyclerview.widget.RecyclerView

interface IDragCallback {

    fun onMove(from: Int, to: Int): Boolean

    fun onItemSelected2(viewHolder: RecyclerView.ViewHolder)

    fun onItemCleared(viewHolder: RecyclerView.ViewHolder?)

}
