/*
 * Holds the five text views of one plate row, so they are looked up once per holder rather than on
 * every bind.
 */
package com.evtanix.android.component.hangqing.gangmeigu.plate

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.ifind.market.R

class AdvancerPlateItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each field is null when the inflated layout has no view with that id.
     */
    val plateTitle: TextView? = itemView.findViewById(R.id.plate_title)
    val plateRate: TextView? = itemView.findViewById(R.id.plate_rate)
    val advancerTitle: TextView? = itemView.findViewById(R.id.advancer_title)
    val advancerPrice: TextView? = itemView.findViewById(R.id.advancer_price)
    val advancerRate: TextView? = itemView.findViewById(R.id.advancer_rate)
}
