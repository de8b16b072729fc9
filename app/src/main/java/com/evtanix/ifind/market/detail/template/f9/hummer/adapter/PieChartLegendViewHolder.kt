/*
 * Draws one legend row: a colour swatch, a highlight when the row is the selected one, and one
 * TextView per value laid out as weighted columns. bind picks the colour and sets the background.
 * It then rebuilds the container through addTitleViews, which styles each view via applyTextStyle,
 * and attaches a click handler that reports the row index to the adapter's listener.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.adapter

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.hexinuilib.component.customchart.util.DimenUtils
import com.evtanix.hexinuilib.component.text.TextStyleModel
import com.evtanix.hexinuilib.util.CommonColorUtils
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.HXPieChartHeaderValueModel
import com.evtanix.ifind.market.detail.template.f9.module.HXPieChartStyleModel
import com.evtanix.ifind.market.detail.template.f9.util.F9MarketUtils
import com.evtanix.ifind.tool.f9.F9Utils
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

open class PieChartLegendViewHolder(itemView: View) :
    HorizontalPieChartLegendBaseViewHolder(itemView) {
    /**
     * Both views must exist in the layout the adapter inflates; otherwise assigning a missing view
     * to these non-null properties throws when the holder is built.
     */
    var legendImage: ImageView = itemView.findViewById(R.id.pie_legend_image)
    var itemContainer: LinearLayout = itemView.findViewById(R.id.ll_legend_item_container)

    override fun bind(index: Int) {
        val listSize = this.dataModel?.list?.size ?: 0
        if (index >= listSize) return
        val stateColorSize = this.styleModel?.colors?.size ?: 0
        // The swatch color is the configured colour (getColorInt) when present, otherwise the index-based
        // fallback.
        val color = if (stateColorSize > index) {
            styleModel?.colors?.get(index)?.getColorInt() ?: F9MarketUtils.getColorByIndex(index)
        } else {
            F9MarketUtils.getColorByIndex(index)
        }
        val drawable =
            HxDrawableUtil.newBuilder(1).solidColor(color).build()
        legendImage.setImageDrawable(drawable)
        // add background
        if (this.selectedIndex == index) {
            // The selected row is tinted with its own swatch colour at selectedAlpha, so the
            // highlight matches its slice; other rows are reset to transparent because holders are
            // reused.
            itemView.setBackgroundColor(F9MarketUtils.applyAlpha(color, selectedAlpha))
        } else {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }

        // add text
        val itemValues = this.dataModel!!.list?.get(index)?.values
        val itemStyles = this.styleModel?.list
        // Old columns are cleared first so a recycled holder does not keep the previous row's text
        // views.
        itemContainer.removeAllViews()
        addTitleViews(itemValues, itemStyles)

        // The lambda captures this bind's index, and each bind replaces it, so a click reports the
        // position last bound.
        itemView.setOnClickListener { view -> handleItemClick(this, index, view) }
    }

    /**
     * This is used as a pixel size when a style gives no positive font size.
     */
    var defaultTextSize = DimensHelper.getDimension(R.dimen.DP_12)
    private fun addTitleViews(
        itemValues: ArrayList<HXPieChartHeaderValueModel>?,
        itemStyleList: ArrayList<HXPieChartStyleModel.ListTextStyleModel>?
    ) {
        val itemCount = itemValues?.size ?: 0
        // This guard is needed because a do-while body runs once before its test, so an empty list
        // must leave first.
        if (itemCount <= 0) return
        var index = 0
        do {
            val itemTV = TextView(itemView.context).also {
                it.text = itemValues?.get(index)?.title
            }
            val styleCount = itemStyleList?.size ?: 0
            if (styleCount > index) {
                val itemStyle = itemStyleList!![index]
                applyTextStyle(
                    itemStyle,
                    itemStyle,
                    index,
                    itemTV
                )
            }
            itemContainer.addView(itemTV)
            index++;
        } while (index < itemCount)
    }


    /**
     * Header rows pass a separate text style here, while ordinary rows pass the column style as
     * both arguments; only widthRatio is read from the second.
     */
    fun applyTextStyle(
        textStyleModel: TextStyleModel?,
        weightTextStyleModel: HXPieChartStyleModel.ListTextStyleModel,
        index: Int,
        itemTV: TextView
    ) {
        val color = CommonColorUtils.getColor(
            "",
            textStyleModel?.color,
            textStyleModel?.darkColor,
            R.color.color_T1
        )
        itemTV.setTextColor(color)
        // A null font size counts as 0, and a converted size of zero or less falls back to
        // defaultTextSize.
        val fontSize = DimenUtils.dpToSp(itemView.context, (textStyleModel?.fontSize ?: 0).toFloat()).toFloat()
        itemTV.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            if (fontSize <= 0f) defaultTextSize else fontSize
        )
        itemTV.setTypeface(F9Utils.getTypeface(textStyleModel?.fontStyle))
        itemTV.setMaxLines(2)
        itemTV.setLineSpacing(0.0f, 1.2f)

        if (index == 0) {
            itemTV.setGravity(Gravity.START)
        } else {
            itemTV.setGravity(Gravity.END)
        }
        itemTV.setEllipsize(TextUtils.TruncateAt.END)
        // Zero width with a weight splits the container's width by widthRatio: ratios 2, 1 and 1
        // give the first column half the width.
        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.weight = weightTextStyleModel.widthRatio
        itemTV.layoutParams = params
    }

    companion object {
        const val selectedAlpha = 0.1f

        /**
         * With a null listener, as in header rows, the click is ignored.
         */
        private fun handleItemClick(holder: PieChartLegendViewHolder, index: Int, view: View) {
            holder.itemClickListener?.onItemClick(index)
        }
    }


}
