/*
 * Base holder that carries what a legend row needs to draw itself: the two models, the click
 * listener and the selected index, all filled in by the adapter before bind is called.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.ifind.market.detail.template.f9.module.HXPieChartDataModel
import com.evtanix.ifind.market.detail.template.f9.module.HXPieChartStyleModel

open class HorizontalPieChartLegendBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var dataModel: HXPieChartDataModel? = null
    var styleModel: HXPieChartStyleModel? = null
    var itemClickListener: HorizontalPieChartLegendAdapter.OnItemClickListener? = null
    var selectedIndex: Int = -1

    /**
     * Does nothing here; subclasses draw the row.
     */
    open fun bind(index: Int) {}

    fun setModels(dataModel: HXPieChartDataModel?, styleModel: HXPieChartStyleModel?) {
        this.dataModel = dataModel
        this.styleModel = styleModel
    }
}
