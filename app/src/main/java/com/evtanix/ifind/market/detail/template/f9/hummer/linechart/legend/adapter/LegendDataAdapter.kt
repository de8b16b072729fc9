/*
 * Feeds legend entries of a combined line/bar chart to a RecyclerView and picks one of two row
 * layouts for each entry. The caller hands over the shown list and the full source list through
 * setLegendLists, then notifies the adapter itself, because setLegendLists triggers no refresh.
 * During binding each row receives the shared legendSelectListener. Ordinary rows also receive the
 * entry's index in the source list and the shared LegendDataManager.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.manager.LegendDataManager
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.viewholder.BondRateLegendViewHolder
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.viewholder.LegendViewHolder

/**
 * 通用图例RecyclerView适配器
 */
class LegendDataAdapter(
    var context: Context,
    var legendDataManager: LegendDataManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only these rows are shown; sourceLegendList is used only to find each shown entry's index by
     * key.
     */
    private var legendList: List<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend> = mutableListOf()
    private var sourceLegendList: List<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend> = mutableListOf()
    /**
     * Stays 0 inside this class, and it is the fallback type for every entry that is not a
     * bond-rate row.
     */
    var lineBarViewType = 0
        private set
    val bondRateViewType = 1
    
    // 图例选择监听器
    var legendSelectListener: LegendViewHolder.LegendSelectListener? = null

    fun setLegendLists(
        legendList: List<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend>,
        sourceLegendList: List<LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend>
    ) {
        this.legendList = legendList
        this.sourceLegendList = sourceLegendList
    }

    override fun getItemCount(): Int = legendList.size

    override fun getItemViewType(position: Int): Int {
        // The entry's legendViewType is text, so it is compared with "1"; any other value gives
        // the line/bar row.
        return if(legendList[position].legendViewType == bondRateViewType.toString()) {
            bondRateViewType
        }else {
            lineBarViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == bondRateViewType) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_bond_rate_chart_legend, parent, false)
            BondRateLegendViewHolder(view)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_line_bar_chart_legend, parent, false)
            LegendViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = legendList[position]
        if(holder is BondRateLegendViewHolder) {
            holder.selectListener = legendSelectListener
            // The last argument is true only for the final row, e.g. position 4 when there are 5
            // items.
            holder.bind(itemData, position, position == itemCount - 1)
        } else if(holder is LegendViewHolder) {
            holder.selectListener = legendSelectListener
            // Falls back to the display position when no source entry shares the key. The loop
            // never stops early, so with duplicate keys the last match wins.
            var sourceSubLegendIndex = position
            sourceLegendList.forEachIndexed { index, legend ->
                if (legend.key == itemData.key) {
                    sourceSubLegendIndex = index
                }
            }
            holder.bindLegend(itemData, position, sourceSubLegendIndex, legendDataManager)
        }
    }
}
