/*
 * Reuses the legend adapter's binding for a single header row, creating a
 * PieChartLegendHeaderViewHolder that gets no click listener.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

class HorizontalPieChartLegendHeaderAdapter(
    context: Context,
    resId: Int
) : HorizontalPieChartLegendAdapter(context, resId) {
    /**
     * There is always one row, even when the data model is null.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalPieChartLegendBaseViewHolder {
        val itemView = LayoutInflater.from(context).inflate(resId, parent, false)
        return PieChartLegendHeaderViewHolder(itemView)
    }
}
