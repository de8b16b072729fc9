/*
 * Extends a line-chart item with three reference levels, dangerous value, median and opportunity
 * value, drawn as dashed limit lines and listed in a grid of name/value cells below the tabs. On a
 * response, handleResponse first rebuilds the cell grid from the response's indexValues and then
 * hands over to the parent. onPrepareLineData reads the same kind of entries through chartData to
 * add the limit lines, append their values to leftValues and refill popBeans. copyDisplayBeanList
 * appends those popBeans after the chart's own beans. Theme changes restyle the grid background,
 * and removal empties and hides it.
 */
package com.evtanix.ifind.market.detail.indexresearch

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.components.LimitLine
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.zenvivo.event_capture_api.event.Action

class HistoryPEPBViewItem(context: Context, viewModelLayoutId: Int, isFullScreen: Boolean) :
    LineChartViewItem(context, viewModelLayoutId, isFullScreen) {

    companion object {

        const val TAG = "HistoryPEPBViewItem"

        /**
         * Map keys of each index entry; the id of a reference entry equals one of the three level
         * constants below.
         */
        const val KEY_ID = "id"
        const val KEY_NAME = "name"
        const val KEY_VALUE = "value"
        const val KEY_DANGEROUS_VALUE = "dangerousValue"
        const val KEY_MEDIAN = "median"
        const val KEY_OPPORTUNITY_VALUE = "opportunityValue"

        /**
         * With five entries, the grid gets a row of three cells and a row of two.
         */
        const val MAX_CELLS_PER_ROW = 3
    }


    private lateinit var indexArea: LinearLayout

    /**
     * Beans for the three limit lines, cleared on every onPrepareLineData call so repeated
     * preparations don't stack duplicates.
     */
    private val popBeans = mutableListOf<ChartDataPopBean.SubChartDataPopBean>()

    /**
     * Builds the line for the entry with this id and, as a side effect, appends a matching pop
     * bean, so popBeans must be cleared before a new set is built.
     */
    private fun createLimitLine(id: String): LimitLine {
        val indexEntry = findIndexEntry(id)
        // With no matching entry, the line sits at NaN and the bean gets an empty name.
        var value = Float.NaN
        var name = ""
        if (null != indexEntry) {
            name = indexEntry[KEY_NAME] ?: name
            value = parseValue(indexEntry[KEY_VALUE])
        }
        val color = getIndexColor(id)

        // create limit line
        val limitLine = LimitLine(value).apply {
            z(1f)
            y(color)
            enableDashedLine(10f, 5f, 0f)
        }

        // create pop bean
        popBeans.add(ChartDataPopBean.SubChartDataPopBean().also { bean ->
            bean.name = name
            bean.value = DataUnitUtils.formatValue(value.toString(), "", 2, 1)
            bean.resetColors(color)
            bean.shape = 5
        })

        return limitLine
    }

    private fun getIndexValue(id: String): Float {
        return parseValue(findIndexEntry(id)?.get(KEY_VALUE))
    }

    /**
     * Returns the first entry whose id matches, or null when chartData, its list or a match is
     * missing.
     */
    private fun findIndexEntry(id: String): Map<String, String>? {
        chartData?.indexValues?.forEach {
            if (id == it[KEY_ID]) {
                return it
            }
        }
        return null
    }

    /**
     * The grid is built from the new response rather than chartData; an empty or null list only
     * hides the grid and leaves the old cells inside it.
     */
    private fun updateIndexArea(chartResponse: CombinedChartResponseModel) {
        if (chartResponse.data?.indexValues?.isNotEmpty() == true) {
            indexArea.removeAllViews()
            indexArea.visibility = View.VISIBLE
            chartResponse.data?.indexValues?.let { values ->
                var row: LinearLayout? = null
                values.forEach { indexValues ->
                    if (row == null || row?.childCount!! >= MAX_CELLS_PER_ROW) {
                        row = LinearLayout(mContext).also { linearLayout ->
                            linearLayout.orientation = LinearLayout.HORIZONTAL
                            val h = mContext.resources.getDimensionPixelSize(R.dimen.DP_20)
                            indexArea.addView(linearLayout, LinearLayout.LayoutParams(-1, h))
                        }
                    }
                    val cellViewHolder = CellViewHolder(mContext)
                    cellViewHolder.bind(indexValues)
                    val params = LinearLayout.LayoutParams(0, -1)
                    // The third cell of a row gets weight 9 and the others 8, so a full row splits
                    // 8:8:9, while a row of two splits evenly.
                    if (row?.childCount == 2) {
                        params.weight = 9f
                    } else {
                        params.weight = 8f
                    }
                    row?.addView(cellViewHolder.container, params)
                }
            }
        } else {
            indexArea.visibility = View.GONE
        }
    }

    /**
     * The grid is rebuilt before the parent handles the response.
     */
    override fun handleResponse(chartResponse: CombinedChartResponseModel) {
        updateIndexArea(chartResponse)
        super.handleResponse(chartResponse)
    }

    /**
     * The parent runs first; popBeans is then cleared and refilled in dangerous, median,
     * opportunity order by the three createLimitLine calls.
     */
    override fun onPrepareLineData() {
        super.onPrepareLineData()
        popBeans.clear()
        lineChart2.getLineChart().axisLeft.Y()
        lineChart2.getLineChart().axisLeft.m(createLimitLine(KEY_DANGEROUS_VALUE))
        lineChart2.getLineChart().axisLeft.m(createLimitLine(KEY_MEDIAN))
        lineChart2.getLineChart().axisLeft.m(createLimitLine(KEY_OPPORTUNITY_VALUE))
        leftValues.add(getIndexValue(KEY_DANGEROUS_VALUE))
        leftValues.add(getIndexValue(KEY_MEDIAN))
        leftValues.add(getIndexValue(KEY_OPPORTUNITY_VALUE))
    }

    /**
     * Returns a new list with the given beans first and the three limit-line beans after them; pos
     * is not used here and neither input list is changed.
     */
    override fun copyDisplayBeanList(pos: Int, beanList: ArrayList<ChartDataPopBean.SubChartDataPopBean>): ArrayList<ChartDataPopBean.SubChartDataPopBean> {
        val list = ArrayList<ChartDataPopBean.SubChartDataPopBean>()
        list.addAll(beanList)
        list.addAll(popBeans)
        return list
    }

    /**
     * The grid starts hidden and becomes visible only in updateIndexArea when a response carries
     * index values.
     */
    override fun initContentViews() {
        super.initContentViews()
        indexArea = LinearLayout(mContext)
        indexArea.visibility = View.GONE
        indexArea.orientation = LinearLayout.VERTICAL
        val padding = mContext.resources.getDimensionPixelSize(R.dimen.DP_10)
        indexArea.setPadding(0, padding, 0, padding)

        val lp = FrameLayout.LayoutParams(-1, -2)
        lp.setMarginStart(mContext.resources.getDimensionPixelSize(R.dimen.DP_16))
        lp.setMarginEnd(mContext.resources.getDimensionPixelSize(R.dimen.DP_16))
        lp.topMargin = mContext.resources.getDimensionPixelSize(R.dimen.DP_8)
        lp.bottomMargin = mContext.resources.getDimensionPixelSize(R.dimen.DP_8)

        flContainerBelowTab.addView(indexArea, lp)
    }

    /**
     * Only the rounded background picks up the new skin color; existing cells keep the text colors
     * set when they were bound.
     */
    override fun notifyThemeChanged() {
        super.notifyThemeChanged()
        indexArea.background = HxDrawableUtil.builder(0)
            .setColor(SkinManager.getInstance().getColor(R.color.color_E3))
            .setCornerRadius(mContext.resources.getDimension(R.dimen.DP_6)).build()
    }

    /**
     * Missing stock fields are sent as empty strings before the F9 page is opened.
     */
    override fun onClickMore() {
        NewCBASBuilder()
            .addParam("secCode", stockInfo?.mHexinCode ?: "")
            .addParam("stock", stockInfo?.mStockCode ?: "")
            .addParam("marketId", stockInfo?.getmMarket() ?: "")
            .send(extCbasId + "_more", Action.CLICK, false)

        F9JumpUtils.openF9Page(mContext, stockInfo, "lspepb")
    }

    /**
     * Leaves no cells from the previous response in the grid.
     */
    override fun onRemove() {
        super.onRemove()
        indexArea.removeAllViews()
        indexArea.visibility = View.GONE
    }

    /**
     * One grid cell: the name wraps its content at the start and the value fills the remaining
     * width, aligned to the end; being inner lets bind use the item's getIndexColor.
     */
    inner class CellViewHolder(val context: Context) {

        val container = LinearLayout(context)
        val nameView = TextView(context)
        private val valueView = AutoAdaptContentTextView(context)

        init {
            val padding = context.resources.getDimensionPixelSize(R.dimen.DP_8)
            container.setPadding(padding, 0, padding, 0)

            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_12))
            nameView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
            nameView.gravity = Gravity.START or Gravity.CENTER_VERTICAL

            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_12))
            valueView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
            valueView.gravity = Gravity.END or Gravity.CENTER_VERTICAL

            container.addView(nameView, LinearLayout.LayoutParams(-2, -1))
            val params = LinearLayout.LayoutParams(0, -1)
            params.weight = 1f
            container.addView(valueView, params)
        }

        /**
         * A missing name shows empty text and a missing value shows "--"; entries with one of the
         * three level ids take their limit-line color, and all others use the default text color.
         */
        fun bind(indexValues: Map<String, String>) {
            nameView.text = indexValues[KEY_NAME] ?: ""
            valueView.text = indexValues[KEY_VALUE] ?: "--"
            val id = indexValues[KEY_ID]
            val color = when (id) {
                KEY_DANGEROUS_VALUE, KEY_MEDIAN, KEY_OPPORTUNITY_VALUE -> getIndexColor(id!!)
                else -> SkinManager.getInstance().getColor(R.color.color_T2)
            }
            nameView.setTextColor(color)
            valueView.setTextColor(color)
        }
    }
}
