/*
 * Shows a combined chart whose rows can be cut down to one report period chosen in a picker placed
 * in the legend row. handleResponse keeps the response and its full row list, then
 * filterByReportPeriod copies the matching rows into the response's chart model and passes that
 * model to handleChartData. Each picker choice reruns the same filter over the kept full list.
 * onRemove puts the filter back to "0" and reselects the first picker item. The more action sends
 * a click event and can open a page using a node id read from the action parameters.
 */
package com.evtanix.ifind.market.detail.indexresearch

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils
import com.zenvivo.event_capture_api.event.Action

/**
 * 横轴标签超过四个字时，前四个字后面加换行。
 * 报告时间点用下拉框选择：所有，或第 1,2,3,4 报告期。
 */
class ReportPeriodFilterViewItem : CombinedChartViewItem() {
    companion object {
        const val TAG50 = "ReportPeriodFilterViewItem"
        private const val NODE_ID_KEY = "f9NodeId"
    }

    /**
     * Kept so every filter pass writes into the same chart model; null until the first response,
     * and filtering does nothing while it or its data is null.
     */
    private var response: CombinedChartResponseModel? = null
    /**
     * Unfiltered rows from the last response; filtering always reads this list, not the model's
     * chartValues it overwrites, so switching from period 1 to 2 still sees all rows.
     */
    private var chartValues: List<MutableMap<String, String>>? = null
    /**
     * Value of the chosen picker item, "0" to "4"; "0" keeps every row.
     */
    private var reportPeriod = "0"

    private lateinit var pickerView: ExpandPopupWindowPickerView
    private lateinit var rlPickerViewContainer: RelativeLayout


    private fun filterByReportPeriod() {
        val mainChartModel = response?.data ?: return
        val filterChartValues = mutableListOf<MutableMap<String, String>>()
        chartValues?.forEach {
            // Rows match on their "reportPeriod" entry; a row without that entry passes only when
            // "0" is selected.
            if (reportPeriod == "0" || it["reportPeriod"] == reportPeriod) {
                filterChartValues.add(it)
            }
        }
        // The model's row list is replaced by the filtered copy before redrawing.
        mainChartModel.chartValues = filterChartValues
        handleChartData(mainChartModel)
    }

    /**
     * Inserts a newline at index 4, e.g. "ABCDEF" becomes "ABCD\nEF"; labels of four characters or
     * fewer pass unchanged and null gives an empty label.
     */
    private fun wrapLabel(label: String?): String {
        if (label == null) return ""
        if (label.length > 4) {
            val builder = StringBuilder(label)
            builder.insert(4, "\n")
            return builder.toString()
        }
        return label
    }

    override fun handleResponse(data: CombinedChartResponseModel) {
        this.response = data
        // Must be taken before filterByReportPeriod, which overwrites data.chartValues with the
        // filtered list.
        chartValues = data.data?.chartValues
        filterByReportPeriod()
    }

    override fun getTimeAt(index: Int): String {
        // An index outside timeList gives an empty label instead of throwing.
        return if (index in 0 until timeList.size) {
            wrapLabel(timeList[index])
        } else {
            ""
        }
    }

    override fun initLegendView() {
        super.initLegendView()
        pickerView = ExpandPopupWindowPickerView(mContext)
        pickerView.popPosition = 2
        pickerView.setTextSize(mContext.resources.getDimension(R.dimen.DP_14))
        pickerView.setTitleTextSize(mContext.resources.getDimension(R.dimen.DP_12))
        pickerView.customItemWidth = mContext.resources.getDimensionPixelOffset(R.dimen.DP_88)

        pickerView.onResultListener = object : ExpandPopupWindowPickerView.OnResultListener {
            override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
                // A null item or a non-String value is ignored and the current filter stays.
                val value = item?.value
                if (value is String) {
                    reportPeriod = value
                    filterByReportPeriod()
                }
            }
        }
        // These values "0" to "4" are what reportPeriod is later compared against in each row.
        val dataBaseInfoList = arrayListOf<ExpandPopupWindowPickerView.Item>()
        dataBaseInfoList.add(ExpandPopupWindowPickerView.Item(mContext.resources.getString(R.string.ifind_string_report_period_all), "0"))
        dataBaseInfoList.add(ExpandPopupWindowPickerView.Item(mContext.resources.getString(R.string.ifind_string_report_period_1), "1"))
        dataBaseInfoList.add(ExpandPopupWindowPickerView.Item(mContext.resources.getString(R.string.ifind_string_report_period_2), "2"))
        dataBaseInfoList.add(ExpandPopupWindowPickerView.Item(mContext.resources.getString(R.string.ifind_string_report_period_3), "3"))
        dataBaseInfoList.add(ExpandPopupWindowPickerView.Item(mContext.resources.getString(R.string.ifind_string_report_period_4), "4"))
        pickerView.setData(dataBaseInfoList)

        // The container gets the rest of the legend row through zero width and weight 1, and the
        // picker is pinned to its right edge.
        rlPickerViewContainer = RelativeLayout(mContext)
        var lp = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        rlPickerViewContainer.addView(pickerView, lp)
        var pickerContainerParam = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        pickerContainerParam.weight = 1f
        llChartLegend.addView(rlPickerViewContainer, pickerContainerParam)
    }

    override fun initChartContainer() {
        super.initChartContainer()
        chart.combinedChart.setExtraBottomOffset(16f)
    }

    override fun onClickMore() {
        val stockInfo = getStockInfo()
        // Only this frameGo value does anything; any other value makes the click a no-op.
        if (mModel?.jsonModel?.action?.frameGo == 11145) {
            //跳转到 F9 页面
            NewCBASBuilder().addParam("secCode", stockInfo?.mHexinCode ?: "")
                    .addParam("stock", stockInfo?.mStockCode ?: "")
                    .addParam("marketId", stockInfo?.getmMarket() ?: "")
                    .send("${getExtCbasId()}_more", Action.CLICK, false)

            val paramValues = mModel?.jsonModel?.action?.paramValues
            // The page opens only when the parameters are a map holding the node id key; the click
            // event above is sent either way.
            if (paramValues is Map<*, *> && paramValues.containsKey(NODE_ID_KEY)) {
                val paramMap = paramValues as Map<String, String>
                F9JumpUtils.openF9Page(mContext, stockInfo, paramMap.get(NODE_ID_KEY))
            }
        }
    }

    override fun onRemove() {
        super.onRemove()
        // Resets to all rows; select(0, true) moves the picker back to the first item, whose value
        // is "0".
        reportPeriod = "0"
        pickerView.select(0, true)
    }
}
