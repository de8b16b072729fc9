/*
 * Draws the legend's header row from the data model's headerTitles. The colour swatch is hidden
 * but keeps its space, and one TextView per title is added to the row's container. Header text
 * takes its colour, size and typeface from the style model's headerTitle. Column widths still come
 * from the per-column list styles, so headers line up with the rows below.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.adapter

import android.view.View
import android.widget.TextView
import com.evtanix.hexinuilib.component.text.TextStyleModel
import com.evtanix.ifind.market.detail.template.f9.module.HXPieChartHeaderValueModel
import com.evtanix.ifind.market.detail.template.f9.module.HXPieChartStyleModel

class PieChartLegendHeaderViewHolder(itemView: View) : PieChartLegendViewHolder(itemView) {
    override fun bind(index: Int) {
        val itemCount = dataModel?.headerTitles?.size ?: 0
        // Indices past the header titles' count leave the row unchanged; with the header adapter
        // only index 0 is bound.
        if (index < itemCount) {
            legendImage.visibility = View.INVISIBLE
            val headerTitles = dataModel!!.headerTitles
            val itemStyles = styleModel?.list
            val headerStyle = styleModel?.headerTitle
            itemContainer.removeAllViews()
            //add title
            addHeaderTitleViews(
                headerTitles,
                itemStyles,
                headerStyle
            )
        }
    }

    private fun addHeaderTitleViews(
        itemValues: ArrayList<HXPieChartHeaderValueModel>?,
        itemStyleList: ArrayList<HXPieChartStyleModel.ListTextStyleModel>?,
        headerStyle: TextStyleModel?
    ) {
        val itemCount = itemValues?.size ?: 0
        if (itemCount <= 0) return
        var index = 0
        do {
            val itemTV = TextView(itemView.context).also {
                it.text = itemValues?.get(index)?.title
            }
            val styleCount = itemStyleList?.size ?: 0
            // A title without a matching column style is added with TextView defaults.
            if (styleCount > index) {
                applyTextStyle(
                    textStyleModel = headerStyle,
                    weightTextStyleModel = itemStyleList!![index],
                    index = index,
                    itemTV = itemTV
                )
            }
            itemContainer.addView(itemTV)
            index++;
        } while (index < itemCount)
    }
}
