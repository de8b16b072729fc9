/*
 * Feeds a pie-chart legend list from a shared data model and style model. onCreateViewHolder
 * inflates the resId layout into a PieChartLegendViewHolder. onBindViewHolder copies the selected
 * index and both models into the holder, then asks it to bind one row. The row count follows the
 * data model's list, and clicks reach OnItemClickListener with the row position.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.ifind.market.detail.template.f9.module.HXPieChartDataModel
import com.evtanix.ifind.market.detail.template.f9.module.HXPieChartStyleModel

open class HorizontalPieChartLegendAdapter(
    var context: Context,
    var resId: Int
) : RecyclerView.Adapter<HorizontalPieChartLegendBaseViewHolder>() {
    var dataModel: HXPieChartDataModel? = null
    var styleModel: HXPieChartStyleModel? = null
    var itemClickListener: OnItemClickListener? = null
    /**
     * The value -1 matches no row position, so no row is highlighted until updateSelectedIndex is
     * called.
     */
    private var selectedIndex: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalPieChartLegendBaseViewHolder {
        val itemView = LayoutInflater.from(context).inflate(resId, parent, false)
        // The listener is copied into the holder only when it is created, so later listener
        // changes don't reach holders that already exist; models are pushed on every bind.
        return PieChartLegendViewHolder(itemView).apply {
            this.itemClickListener = this@HorizontalPieChartLegendAdapter.itemClickListener
        }
    }

    override fun onBindViewHolder(holder: HorizontalPieChartLegendBaseViewHolder, position: Int) {
        holder.selectedIndex = this.selectedIndex
        holder.setModels(this.dataModel, this.styleModel)
        holder.bind(position)
    }

    /**
     * This only stores the index; rows show it on their next bind, since nothing here asks for a
     * rebind.
     */
    fun updateSelectedIndex(index: Int) {
        selectedIndex = index
    }

    fun setModels(dataModel: HXPieChartDataModel?, styleModel: HXPieChartStyleModel?) {
        this.dataModel = dataModel
        this.styleModel = styleModel
    }

    override fun getItemCount(): Int {
        return dataModel?.list?.size ?: 0
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
