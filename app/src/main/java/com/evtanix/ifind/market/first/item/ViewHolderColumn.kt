/*
 * Holds the name, price, rise amount and rise percent text views of one column view, found once at
 * construction, and marks the column not clickable.
 */
package com.evtanix.ifind.market.first.item

import android.view.ViewGroup
import android.widget.TextView
import com.evtanix.ifind.market.R

class ViewHolderColumn(itemView: ViewGroup) {
    var itemView: ViewGroup
    var indexName: TextView
    var indexPrice: TextView
    var risePrice: TextView
    var risePercent: TextView

    init {
        this.itemView = itemView
        // All four ids must exist inside the itemView that is passed in.
        this.indexName = itemView.findViewById(R.id.index_name)
        indexPrice = itemView.findViewById(R.id.index_price)
        risePrice = itemView.findViewById(R.id.index_rise_price)
        risePercent = itemView.findViewById(R.id.index_rise_percent)
        itemView.isClickable = false
    }
}
