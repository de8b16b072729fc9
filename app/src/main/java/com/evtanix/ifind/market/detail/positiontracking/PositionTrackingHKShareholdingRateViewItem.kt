/*
 * Draws a two-line chart of a stock's holding rate (left axis) and stock price (right axis) over
 * time. It adds the stock code to the request, then parses the reply into dataList, and
 * buildChartData turns each record into one scaled point per line. Each line's name, unit, scale
 * factor and axis title come from entry 0 or 1 of the ext data "items" list. The chart's x-axis
 * labels read timeList, which buildChartData refills. The "more" page reads the last date in
 * dataList.
 */
package com.evtanix.ifind.market.detail.positiontracking

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.chart_decoration.LineChartLegendView
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopLineChart
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.positiontracking.model.InstitutionsShareholdingRateListResponseModel
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.request.model.NewBaseResponseModel
import java.math.BigDecimal

class PositionTrackingHKShareholdingRateViewItem : BaseTitleViewItem() {

    private lateinit var lineChartView: CustomPopLineChart
    private lateinit var tvNoData: TextView
    private lateinit var lineLegend1: LineChartLegendView
    private lateinit var lineLegend2: LineChartLegendView
    private lateinit var llChart: LinearLayout
    /**
     * Filled by buildChartData and read by the x-axis formatter. It is cleared and refilled in
     * place, so the formatter always sees the latest dates. updateChart casts it to ArrayList,
     * which works because it starts as arrayListOf.
     */
    private var timeList: MutableList<String> = arrayListOf()
    /**
     * Holds the last successful non-empty response. refreshView keeps the old chart on a failed
     * request while this is non-empty, and onClickMore takes its last date.
     */
    private var dataList: List<InstitutionsShareholdingRateListResponseModel.Data> = arrayListOf()
    /**
     * Line colors are read again in notifyThemeChanged. updateChart copies them into each line's
     * pointIndex.
     */
    private var lineColor1: Int = SkinManager.getInstance().getColor(R.color.common_3165A6_4691EE)
    private var lineColor2: Int = SkinManager.getInstance().getColor(R.color.common_B25912_FEA31E)

    companion object {
        // Used both as the chart's y-axis label count and as the tick count when computing each
        // axis range.
        const val Y_AXIS_LABEL_COUNT = 5
        // Index into the ext "items" list. Its string form also becomes the line subtitle, which
        // getSelectedValue parses back into an index.
        const val LINE_INDEX_1 = 0
        const val LINE_INDEX_2 = 1
    }

    /**
     * Returns an empty string when clickStr is absent. Gesture events use it as a prefix.
     */
    private fun getClickStr(): String {
        return (mModel?.jsonModel?.getExtValue("clickStr") ?: "").toString()
    }

    private fun getLegendName(index: Int): String {
        // List.get throws when the "items" list is shorter than index + 1, so the config needs at
        // least two entries. A missing list or item yields "".
        val data: MutableList<Any>? = getExtData()?.get("items") as MutableList<Any>?
        val item = data?.get(index) as LinkedTreeMap<String, Any>?
        return item?.get("legendName") as String? ?: ""
    }

    /**
     * Gson stores JSON numbers in a LinkedTreeMap as Double, so a missing "multi" defaults to 1.0.
     * For example, multi 100 and value "0.25" give a chart value of 25.
     */
    private fun getMulti(index: Int): BigDecimal {
        val data: MutableList<Any>? = getExtData()?.get("items") as MutableList<Any>?
        val item = data?.get(index) as LinkedTreeMap<String, Any>?
        return BigDecimal(item?.get("multi") as Double? ?: 1.0)
    }

    private fun getPopName(index: Int): String {
        val data: MutableList<Any>? = getExtData()?.get("items") as MutableList<Any>?
        val item = data?.get(index) as LinkedTreeMap<String, Any>?
        return item?.get("popName") as String? ?: ""
    }

    /**
     * Falls back to the axis unit from getUnit when "popUnit" is absent.
     */
    private fun getPopUnit(index: Int): String {
        val data: MutableList<Any>? = getExtData()?.get("items") as MutableList<Any>?
        val item = data?.get(index) as LinkedTreeMap<String, Any>?
        return item?.get("popUnit") as String? ?: getUnit(index)
    }

    /**
     * A NaN from parseFloatOrNaN arrives as the string "NaN", which BigDecimal rejects with
     * NumberFormatException. That is why a non-numeric field ends up as a Float.NaN point instead
     * of a crash.
     */
    private fun toChartValue(index: Int, value: String): Float {
        try {
            return getMulti(index).multiply(BigDecimal(value)).toFloat()
        } catch (e: NumberFormatException) {
            return Float.NaN
        }
    }

    /**
     * Returns "" when the item has no yDescription. A non-String value would fail the cast.
     */
    private fun getYDescription(index: Int): String {
        val data: MutableList<Any>? = getExtData()?.get("items") as MutableList<Any>?
        val item = data?.get(index) as LinkedTreeMap<String, Any>?
        if (item?.get("yDescription") != null) {
            return item.get("yDescription") as String
        }
        return ""
    }

    private fun getUnit(index: Int): String {
        val data: MutableList<Any>? = getExtData()?.get("items") as MutableList<Any>?
        val item = data?.get(index) as LinkedTreeMap<String, Any>?
        return item?.get("unit") as String? ?: ""
    }

    /**
     * Runs at creation and again on every theme change, so it re-looks-up the views and reapplies
     * the current colors. The legends are shown as selected but cannot be toggled. It turns unit
     * and time display on, overriding the false set in initViews, so it must run after initViews.
     */
    private fun setupLegends() {
        lineLegend1 = getContentView()!!.findViewById<View>(R.id.chart_legend_1) as LineChartLegendView
        lineLegend1.setChartLegendText(getLegendName(LINE_INDEX_1))
        lineLegend1.setChartLegendLineColor(lineColor1)
        lineLegend1.setChartLegendValueLocation(LineChartLegendView.locationRightValue)
        lineLegend1.setSelectEnable(false)
        lineLegend1.setSelectStatus(true)

        lineLegend2 = getContentView()!!.findViewById<View>(R.id.chart_legend_2) as LineChartLegendView
        lineLegend2.setChartLegendText(getLegendName(LINE_INDEX_2))
        lineLegend2.setChartLegendLineColor(lineColor2)
        lineLegend2.setChartLegendValueLocation(LineChartLegendView.locationRightValue)
        lineLegend2.setSelectEnable(false)
        lineLegend2.setSelectStatus(true)

        lineChartView.setUnitAndTimeVisible(true)
        lineChartView.setTopTitle(getYDescription(LINE_INDEX_1), getYDescription(LINE_INDEX_2))
    }

    /**
     * Needs the content view already set, because every chart setting below goes through views
     * found here.
     */
    private fun initViews() {
        tvNoData = getContentView()!!.findViewById(R.id.tv_no_data)
        llChart = getContentView()!!.findViewById(R.id.ll_chart)
        lineChartView = getContentView()!!.findViewById(R.id.line_chart_view)
        lineChartView.setUnitAndTimeVisible(false)
        lineChartView.setCustomPopWidth(mContext.resources.getDimension(R.dimen.DP_136).toInt())
        lineChartView.initLineChart()
        lineChartView.setLineMode(LineDataSet.Mode.LINEAR)
        lineChartView.setYAxisLabelCount(Y_AXIS_LABEL_COUNT)
        lineChartView.setOnChartGestureListener(chartGestureListener)
        lineChartView.setOnChartValueSelectedListener(onLineChartSelectedListener)
        lineChartView.setCustomValueSelectedListener(onCustomLineChartSelectedListener)

        // Left-axis labels use item 0's unit and right-axis labels use item 1's unit, each with
        // two decimals.
        lineChartView.leftIAxisValueFormatter = IAxisValueFormatter { v, axis ->
            DataUnitUtils.formatStringWithUnit(v.toString(), getUnit(LINE_INDEX_1), 2)
        }

        //set right_format
        lineChartView.rightIAxisValueFormatter = IAxisValueFormatter { v, _ ->
            DataUnitUtils.formatStringWithUnit(v.toString(), getUnit(LINE_INDEX_2), 2)
        }

        //set x_format
        lineChartView.lineChart.getXAxis().setValueFormatter { v, _ ->
            if (timeList.size > 1 && v.toInt() == 0) {
                // Only the first and last x positions are labelled. With five dates, 0 shows the
                // first date, 4 shows the last and 1 to 3 show "". With a single date, the second
                // branch labels position 0.
                timeList.first()
            } else if (v.toInt() == timeList.size - 1) {
                timeList.last()
            } else {
                ""
            }
        }
    }


    /**
     * Clears timeList first so repeated refreshes don't append. Every record adds one date and one
     * value per line, so all three lists stay the same length. A null date becomes "".
     */
    private fun buildChartData() {
        timeList.clear()
        val leftValueList = arrayListOf<Float>()
        val rightValueList = arrayListOf<Float>()
        dataList.forEach {
            timeList.add(it.date ?: "")
            leftValueList.add(toChartValue(LINE_INDEX_1, parseFloatOrNaN(it.holdsRate).toString()))
            rightValueList.add(toChartValue(LINE_INDEX_2, parseFloatOrNaN(it.stockPrice).toString()))
        }
        updateChart(leftValueList, rightValueList, timeList as ArrayList<String>)
    }

    /**
     * Null or non-numeric text gives NaN, which toChartValue passes through.
     */
    private fun parseFloatOrNaN(value: String?): Float {
        if (HexinUtils.isNumeric(value)) {
            return value!!.toFloat()
        }
        return Float.NaN
    }

    private fun updateChart(valueList1: ArrayList<Float>, valueList2: ArrayList<Float>, timeData: ArrayList<String>) {
        val line1 = PopLineData.PopLinePointData()
        line1.floatValues = valueList1
        line1.subtitle = LINE_INDEX_1.toString()
        line1.title = getPopName(LINE_INDEX_1)
        line1.pointIndex = lineColor1
        line1.fillAlpha = 0
        val line2 = PopLineData.PopLinePointData()
        line2.floatValues = valueList2
        line2.subtitle = LINE_INDEX_2.toString()
        line2.title = getPopName(LINE_INDEX_2)
        line2.pointIndex = lineColor2
        line2.fillAlpha = 1
        if (valueList1.size == 1) {
            line1.visible = true
            line1.barHeight = mContext.resources.getDimension(R.dimen.DP_1)
            line2.visible = true
            line2.barHeight = mContext.resources.getDimension(R.dimen.DP_1)
        }
        // Each axis range is computed from its own line's values, so the two axes scale
        // independently. The computed list's last element and first element are passed in that
        // order.
        val leftMinMax = DataUnitUtils.computeAxisValuesFromList(valueList1, false, Y_AXIS_LABEL_COUNT)
        lineChartView.setLeftYAxisMinMaxValue(leftMinMax.last().toFloat(), leftMinMax.first().toFloat())
        val rightMinMax = DataUnitUtils.computeAxisValuesFromList(valueList2, false, Y_AXIS_LABEL_COUNT)
        lineChartView.setRightYAxisMinMaxValue(rightMinMax.last().toFloat(), rightMinMax.first().toFloat())
        val lineData = PopLineData()
        lineData.points.add(line1)
        lineData.points.add(line2)
        // The data is applied on the main thread through GlobalHandler, with the date count as the
        // x-axis size.
        GlobalHandler.runOnMain(Runnable { lineChartView.updateLineData(lineData, timeData, timeList.size) })
    }

    /**
     * The layout must be set as the content view before initViews looks up children. The loading
     * view stays until refreshView chooses content, no-data or retry.
     */
    @SuppressLint("InflateParams")
    override fun initContainerView(): View {
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.layout_position_tracking_hk_shareholding_rate_view, null))
        initViews()
        setupLegends()
        showLoadingView()
        super.setMoreVisibility(View.GONE)
        return getContentView()!!
    }

    override fun notifyThemeChanged() {
        super.notifyThemeChanged()
        lineColor1 = SkinManager.getInstance().getColor(R.color.common_3165A6_4691EE)
        lineColor2 = SkinManager.getInstance().getColor(R.color.common_B25912_FEA31E)
        setupLegends()
        lineChartView.onThemeChange()
    }

    /**
     * Adds the post parameter thscode only when stock info exists. Otherwise the request goes out
     * without it.
     */
    override fun beforeRequest(): Boolean {
        getStockInfo()?.run {
            mModel?.jsonModel?.net?.requestModelHttp?.addPostParam("thscode", mHexinCode)
        }
        return super.beforeRequest()
    }

    override fun getNeedHiddenViewWhenAbnormal(): View? {
        return llChart
    }

    /**
     * Hides the common page and shows the ext "noDataTips" text, or "" if absent. The "more" entry
     * is hidden in this state.
     */
    override fun showNoDataView() {
        getCommonPage()?.visibility = View.GONE
        tvNoData.text = (extData?.get("noDataTips") ?: "") as String
        tvNoData.visibility = View.VISIBLE
        super.setMoreVisibility(View.GONE)
    }

    /**
     * The "more" entry is visible only while content is shown.
     */
    override fun showContentView() {
        super.showContentView()
        tvNoData.visibility = View.GONE
        super.setMoreVisibility(View.VISIBLE)
    }

    /**
     * Treats the module's result as a format string filled with the stock code. It then appends
     * the last record's date ("&date=" with nothing after it when dataList is empty) and
     * noShowReal=true before opening the page as a browser parameter.
     */
    override fun onClickMore() {
        val url = (extData?.get("moreUrlKey") ?: "") as String
        val completeUrl = HxModuleManager.getInstance().getResult("market", ModuleEvent(3, url).also {
            it.putExtra("get_url", "get_url_complete")
        }) as String
        CBASUtil.sendCbasToFrame("hsgt", 5000)
        val action: EQAction = EQGotoFrameAction(1, 5000, false)
        val torealUrl = String.format(completeUrl, getStockInfo()?.mStockCode ?: "") + "&date=" + (if (dataList.isNotEmpty()) dataList.last().date ?: "" else "") + "&noShowReal=true"
        action.setParam(EQParam().also {
            it.valueType = 101
            it.value = SimpleBrowserParams(torealUrl, "Default")
        })
        AppProvider.startPage(mContext, action)
    }

    private var onLineChartSelectedListener =
            object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    lineChartView.showOnValueSelected(e, h)
                }

                override fun onNothingSelected() {}
            }

    private var onCustomLineChartSelectedListener =
            object : OnCustomLineChartValueSelectListener {
                // lineLabel is the subtitle set in updateChart ("0" or "1"), so toInt selects the
                // matching pop unit.
                override fun getSelectedValue(pos: Int, lineLabel: String, value: Float, extraParam: MutableMap<*, *>?): String {
                    return DataUnitUtils.formatValue(value.toString(), getPopUnit(lineLabel.toInt()))
                }

                override fun cancle() {
                    super.cancle()
                }

                // Returns a new list holding the same beans in the same order, leaving the
                // caller's list untouched.
                override fun handleDisplayBeanList(pos: Int, beanList: ArrayList<ChartDataPopBean.SubChartDataPopBean>): ArrayList<ChartDataPopBean.SubChartDataPopBean> {
                    val tempList = arrayListOf<ChartDataPopBean.SubChartDataPopBean>()
                    tempList.addAll(beanList)
                    return tempList
                }
            }

    private var chartGestureListener = object : OnChartGestureListener {
        override fun onChartLongPressed(me: MotionEvent?) {}

        override fun onChartDoubleTapped(me: MotionEvent?) {}

        override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {}

        override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {}

        // Sends an analytics event on each gesture start, built from clickStr plus a fixed suffix.
        override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
            CBASUtil.sendCbas(getClickStr() + "guangbiao")
        }

        override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {}

        override fun onChartSingleTapped(me: MotionEvent?) {}

        // Clears the highlighted value when a gesture ends, so the popup does not stay after the
        // finger lifts.
        override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
            lineChartView.hideHighlightValue()
        }
    }

    /**
     * Parse errors are only printed, which leaves responseModel null, and that is handled like a
     * failed request. On failure, the retry view appears only if no earlier data exists; otherwise
     * the previous chart stays. A successful empty list shows the no-data view but leaves dataList
     * unchanged.
     */
    override fun refreshView() {
        super.refreshView()
        if (mModel.data is SimpleHttpDataModel) {
            var responseModel: NewBaseResponseModel<*>? = null
            try {
                responseModel = GsonUtil.fromJsonClass((mModel.data as SimpleHttpDataModel).result, InstitutionsShareholdingRateListResponseModel::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (responseModel?.requestSuccess() == true) {
                // This unchecked cast is not verified at runtime. A wrong element type would only
                // fail later, when the records are read.
                val data = responseModel.data as List<InstitutionsShareholdingRateListResponseModel.Data>?
                if (data != null && data.isNotEmpty()) {
                    dataList = data
                    showContentView()
                    buildChartData()
                } else {
                    showNoDataView()
                }
                return
            }
            if (dataList.isEmpty()) {
                showRetryView()
            }
        }
    }
}
