/*
 * Holds one plate-list row. Construction casts the item view to IndexCardView and throws
 * ClassCastException if any other view type is inflated.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.ifind.market.first.page.gangmeigu.hangqingindex.IndexCardView

class ChartPlateItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var card = itemView as IndexCardView
}
