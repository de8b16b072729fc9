/*
 * Draws a multi-line chart of scaled trading totals with a three-way tab switch, and fills the
 * matching total text views from the last point of each series. For the real-time tab it sends a
 * curve request through fenshiClient. The first non-empty answer then triggers one request for the
 * previous day's curve, and its time labels and point count then shape the real-time chart. The
 * other two tabs request a date-ranged series through klineClient, covering the last three or six
 * months up to the last trading date. Each response is stored in raw arrays and scaled lists, then
 * posted to the main thread through updateChart. The add-line picker enables one extra grey line
 * by its label.
 */
package com.evtanix.ifind.market.first.item

import android.app.Activity
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.exception.QueueFullException
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopLineChart
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.hexinuilib.component.round.RoundLinearLayout
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.tool.util.CalendarUtil
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCurveStruct
import com.evtanix.request.model.TCPRequestModel
import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class LiangshiTradingItem : BaseTitleViewItem(), ExpandPopupWindowPickerView.OnResultListener {
    /**
     * Tab ids double as the select picker's item values and as indexes into tabStates, so their
     * order must match the order used in initSelectTitles.
     */
    private val tabRealTime = 0
    private val tabMonth3 = 1
    private val tabHalfWear = 2

    private var tabIndex = tabRealTime
    /**
     * Carries two %s slots that showBjContainer fills once during bindViews. Until then the string
     * cannot be sent, so bindViews must run before any request is built.
     */
    private var requestTemplate = "stocklist=1A0001|399001|%s\r\nmarketlist=16|32|%s\r\n"

    private val startTimeText = "9:30"
    private val endTimeText = "15:00"

    /**
     * One map per tab, keyed by line label. Empty until initSelectTitles adds three entries, and
     * buildPopLineData indexes it without a bounds check.
     */
    private val tabStates: MutableList<MutableMap<String, Boolean>> = arrayListOf()

    private lateinit var lineChart: CustomPopLineChart
    private lateinit var legendLastDay: LinearLayout
    private lateinit var tvTotal1Name: TextView
    private lateinit var tvTotal1Value: TextView
    private lateinit var tvTotal2Name: TextView
    private lateinit var tvTotal2Value: TextView
    private lateinit var addLineLabels: Array<String>
    private lateinit var viewAddLine: View
    private lateinit var pickerAddLine: ExpandPopupWindowPickerView
    private var selectedLabel: String = ""
    private lateinit var total2Layout: LinearLayout
    private lateinit var tvTotalShName: TextView
    private lateinit var tvTotalShValue: TextView
    private lateinit var tvTotalSzName: TextView
    private lateinit var tvTotalSzValue: TextView
    private lateinit var tvTotalBjValue: TextView
    private lateinit var tvTotalBjName: TextView
    private lateinit var tvUpdateTime: TextView
    private lateinit var bjContainer: LinearLayout
    private lateinit var selectTitlePicker: ExpandPopupWindowPickerView
    private lateinit var selectTitles: Array<String>
    private lateinit var totalContainer: RoundLinearLayout

    private val colorToday = SkinManager.getInstance().getColor(R.color.color_P6)
    private val colorLastDay = SkinManager.getInstance().getColor(R.color.color_P2)
    private val colorGrid = SkinManager.getInstance().getColor(R.color.ifind_gray_EEEEEE)
    private val colorGrey = SkinManager.getInstance().getColor(R.color.color_Grey6)

    /**
     * Point count given to the real-time chart while no previous-day curve has arrived.
     */
    private val defaultPointCount = 241
    /**
     * Divisor for every raw value before plotting, e.g. 250000000 becomes 2.5.
     */
    private val scaleUnit = 100000000
    private val yAxisLabelCount = 5
    private var unitText: String = ""
    /**
     * Shown as "0" plus unitText when a total is zero or its raw last value is a sentinel.
     */
    private var zeroValue = 0

    private val todayLabel = "label_liangshi"
    private val lastDayLabel = "label_yesterday"
    private val addLabel = "label_add"
    private val shangLabel = "label_hushi"
    private val shenLabel = "label_shenshi"
    private val beiLabel = "label_beishi"
    private val horizontalLabel = "label_liangshi_horizontal"
    private val emptyValue = "--"

    /**
     * Scaled lists built by parseCurveValues. Leading sentinels are dropped, and so is everything
     * after the last valid point.
     */
    private var todayValues: ArrayList<Float>? = null
    private var lastDayValues: ArrayList<Float>? = null
    private var shangValues: ArrayList<Float>? = null
    private var shenValues: ArrayList<Float>? = null
    private var beiValues: ArrayList<Float>? = null

    /**
     * Number of leading sentinel points skipped per series. Each count is passed to the chart as
     * that line's selectedIndex.
     */
    private var todayZeroCount = 0
    private var shenZeroCount = 0
    private var shangZeroCount = 0
    private var beiZeroCount = 0
    private var lastDayZeroCount = 0

    /**
     * Raw arrays as last received or merged. They are kept so incremental responses can be merged
     * in and so sentinels can be detected at a given index.
     */
    private var originTimeData: DoubleArray? = null
    private var todayData: DoubleArray? = null
    private var shangData: DoubleArray? = null
    private var shenData: DoubleArray? = null
    private var beiData: DoubleArray? = null
    private var lastDayData: DoubleArray? = null

    /**
     * Date part of the real-time labels, taken from the latest today curve.
     */
    private var dateLabelPrefix: String? = null
    private var lastDayDateLabel: String? = null
    private var lastDayTimeLabels: ArrayList<String>? = null
    /**
     * Set back to true on each switch to the real-time tab. Cleared by the first non-empty
     * real-time response, so the previous-day request goes out once per switch.
     */
    private val firstRequest = AtomicBoolean(true)

    /**
     * Real-time responses are handled as both real and fenshi, which lets them merge incremental
     * data and trigger the previous-day request.
     */
    private val fenshiClient = object : NetWorkClinet {
        override fun receive(stuffBaseStruct: StuffBaseStruct?) {
            if (stuffBaseStruct is StuffCurveStruct) {
                handleCurveData(stuffBaseStruct, true, true)
            }
        }

        override fun request() {
        }
    }

    /**
     * Receives only the previous-day curve requested from handleCurveData.
     */
    private val lastDayClient = object : NetWorkClinet {
        override fun receive(stuffBaseStruct: StuffBaseStruct?) {
            if (stuffBaseStruct is StuffCurveStruct) {
                handleLastDayCurve(stuffBaseStruct)
            }
        }

        override fun request() {
        }
    }

    /**
     * Date-ranged responses are handled as neither real nor fenshi. They never trigger the
     * previous-day request, and the x axis takes their first and last date labels.
     */
    private val klineClient = object : NetWorkClinet {
        override fun receive(stuffBaseStruct: StuffBaseStruct?) {
            if (stuffBaseStruct is StuffCurveStruct) {
                handleCurveData(stuffBaseStruct, false, false)
            }
        }

        override fun request() {
        }
    }

    /**
     * Fills in defaults only for keys not yet present, so a value already stored for a tab
     * survives later calls. It returns without effect before initSelectTitles has created the
     * maps.
     */
    private fun initDefaultVisibility() {
        if (tabIndex < 0 || tabIndex >= tabStates.size) return
        val tabMap = tabStates[tabIndex]
        // Defaults to hidden on the real-time tab and visible on the others.
        val defaultVisible = tabIndex != tabRealTime
        if (tabMap[shangLabel] == null) {
            tabMap[shangLabel] = defaultVisible
        }
        if (tabMap[shenLabel] == null) {
            tabMap[shenLabel] = defaultVisible
        }
    }

    /**
     * Shared by the real-time and previous-day requests, which differ only in client, page id and
     * request text. The instance id is -1 if the queue is full.
     */
    private fun sendCurveRequest(client: NetWorkClinet, pageId: Int, reqStr: String) {
        val requestModel = TCPRequestModel().apply {
            this.setFrameId(5204)
            this.setPageId(pageId)
            this.setInstanceId(getInstanceId(client))
            this.setReqStr(reqStr)
            this.setShouldFlush(true)
            this.setAddRequestToBuffer(true)
            this.setRequestInBackground(true)
        }
        MarketRequest.dispatchRequest(requestModel)
    }

    /**
     * Removes only the last bean whose name equals horizontalLabel, because the loop keeps
     * overwriting removeIndex. The same list is changed in place and returned.
     */
    private fun removeHorizontalLabel(
        beanList: ArrayList<ChartDataPopBean.SubChartDataPopBean>
    ): ArrayList<ChartDataPopBean.SubChartDataPopBean> {
        val size = beanList.size
        var removeIndex = -1
        for (i in 0 until size) {
            if (beanList[i].name == horizontalLabel) {
                removeIndex = i
            }
        }
        if (removeIndex != -1) {
            beanList.removeAt(removeIndex)
        }
        return beanList
    }

    /**
     * Returns null for both a missing and an empty list, so setTotalText shows "--" in either
     * case.
     */
    private fun lastFloatOrNull(data: ArrayList<Float>?): Float? {
        return if (data.isNullOrEmpty()) null else data.last()
    }

    private fun lastDoubleOrNull(data: DoubleArray?): Double? {
        return if (data != null && data.isNotEmpty()) data.last() else null
    }

    /**
     * Today's line is drawn highlighted with a gradient fill. The previous-day line is added only
     * for fenshi data. Each grey line is added when its list exists, but enabled only when its
     * label is the one picked in the add-line picker.
     */
    private fun buildPopLineData(fenshiRequest: Boolean): PopLineData {
        val tabMap = tabStates[tabIndex]
        val popLineData = PopLineData().apply {
            todayValues?.let {
                val todayLine = PopLineData.PopLinePointData().apply {
                    subtitle = todayLabel
                    title = ResFinder.getStringResource(mContext, R.string.ifind_string_today_trading)
                    pointIndex = colorToday
                    selectable = false
                    selectedIndex = todayZeroCount
                    icon.let {
                        icon = GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            intArrayOf(
                                SkinManager.getInstance().getColorWithAlpha(R.color.color_P6, 0.10f),
                                SkinManager.getInstance().getColorWithAlpha(R.color.color_P6, 0.00f)
                            )
                        )
                    }
                    scale = 1.5f
                    floatValues = it
                    enabled = true
                }
                points.add(todayLine)
            }

            lastDayValues?.let {
                // lastDayValues is not cleared on a tab switch, so this check keeps the
                // previous-day line off the date-ranged chart.
                if (fenshiRequest) {
                    val lastDayLine = PopLineData.PopLinePointData().apply {
                        subtitle = lastDayLabel
                        title = ResFinder.getStringResource(mContext, R.string.ifind_string_last_trading_day)
                        pointIndex = colorLastDay
                        floatValues = it
                        enabled = true
                        selectable = false
                        selectedIndex = lastDayZeroCount
                    }
                    points.add(lastDayLine)
                }
            }

            shangValues?.let {
                val shangLine = PopLineData.PopLinePointData().apply {
                    subtitle = shangLabel
                    title = ResFinder.getStringResource(mContext, R.string.ifind_string_shang_js)
                    pointIndex = colorGrey
                    floatValues = it
                    // Reading selectedLabel here keeps the user's choice when new data redraws the
                    // chart.
                    enabled = shangLabel == selectedLabel
                    selectable = false
                    selectedIndex = shangZeroCount
                }
                points.add(shangLine)
            }

            shenValues?.let {
                val shenLine = PopLineData.PopLinePointData().apply {
                    subtitle = shenLabel
                    title = ResFinder.getStringResource(mContext, R.string.ifind_string_shen_js)
                    pointIndex = colorGrey
                    floatValues = it
                    enabled = shenLabel == selectedLabel
                    selectable = false
                    selectedIndex = shenZeroCount
                }
                points.add(shenLine)
            }

            beiValues?.let {
                val beiLine = PopLineData.PopLinePointData().apply {
                    subtitle = beiLabel
                    title = ResFinder.getStringResource(mContext, R.string.ifind_string_bei_js)
                    pointIndex = colorGrey
                    floatValues = it
                    enabled = beiLabel == selectedLabel
                    selectable = false
                    selectedIndex = beiZeroCount
                }
                points.add(beiLine)
            }
        }
        return popLineData
    }

    /**
     * Exact matches only: Int.MAX_VALUE, its negation and Int.MIN_VALUE as doubles mark points
     * without data.
     */
    private fun isInvalidValue(value: Double): Boolean {
        return value == Int.MAX_VALUE.toDouble() || value == -Int.MAX_VALUE.toDouble() || value == Int.MIN_VALUE.toDouble()
    }

    /**
     * Example: [MAX, MAX, 2e8, MAX, 3e8, MAX] gives zeroCount 2. After the loop the list is [2.0,
     * 2.0, 3.0, 3.0] with lastIndex 2, and trimming leaves [2.0, 2.0, 3.0]. A null array returns
     * an empty list with count 0. An all-sentinel array returns an empty list with count equal to
     * its size.
     */
    private fun parseCurveValues(tempData: DoubleArray?, label: String): ArrayList<Float> {
        val values = arrayListOf<Float>()
        // Index in values of the last valid point, or -1 if none. A value of -1 makes the trim
        // loop below empty the whole list.
        var lastIndex = -1
        var isOpenStatus = true
        var zeroCount = 0
        tempData?.let {
            for (i in it.indices) {
                val current = i
                val currentValue = it[i]
                // leading invalid points are only counted, later ones repeat the previous value
                if (isInvalidValue(currentValue)) {
                    if (isOpenStatus) {
                        zeroCount++
                    } else {
                        // Item i sits at position i - zeroCount in values, so this index is the
                        // value added just before.
                        values.add(values[current - 1 - zeroCount])
                    }
                } else {
                    // Float division by the Int divisor, so fractions of the unit are kept.
                    values.add(currentValue.toFloat() / scaleUnit)
                    lastIndex = current - zeroCount
                    isOpenStatus = false
                }
            }
        }

        // Drops the copies added after the last valid point, so the line ends at the latest real
        // value.
        val iterator = values.iterator()
        var index = 0
        while (iterator.hasNext()) {
            iterator.next()
            if (index > lastIndex) {
                iterator.remove()
            }
            index++
        }

        // Stores the skip count in the per-label field that buildPopLineData reads. Any other
        // label leaves every count unchanged.
        when(label) {
            todayLabel -> todayZeroCount = zeroCount
            shenLabel -> shenZeroCount = zeroCount
            shangLabel -> shangZeroCount = zeroCount
            beiLabel -> beiZeroCount = zeroCount
            lastDayLabel -> lastDayZeroCount = zeroCount
        }
        return values
    }


    /**
     * For fenshi data each label is "MM/dd time", from times rounded to four decimals. Otherwise
     * each value is read as a yyyyMMdd integer and shown as yyyy/MM/dd. A null array gives an
     * empty list.
     */
    private fun buildTimeLabels(tempTimes: DoubleArray?, fenshiRequest: Boolean): ArrayList<String> {
        val labels = arrayListOf<String>()
        if (fenshiRequest) {
            // When handleCurveData has set dateLabelPrefix, that date is used in place of one
            // derived from tempTimes, including for previous-day labels.
            val dateLabel = dateLabelPrefix ?: MarketUtil.formatDateFromTimeArray(tempTimes, "MM/dd")
            tempTimes?.let {
                val timeData = DoubleArray(it.size)
                MarketUtil.roundDataWithPrecision(it, timeData, 4)
                for (i in timeData.indices) {
                    val currentValue = timeData[i]
                    val timeStr = MarketUtil.formatTimeOfDay(currentValue)
                    labels.add("$dateLabel $timeStr")
                }
            }
        } else {
            tempTimes?.let {
                for (i in it.indices) {
                    val currentValue = it[i]
                    val dateStr = DateUtil.formatDate(currentValue.toInt().toString(), "yyyyMMdd", "yyyy/MM/dd")
                    labels.add(dateStr)
                }
            }
        }
        return labels
    }

    private fun refreshScreenMetrics() {
        // the metrics are read but not applied
        ScreenUtils.getDefaultScreenWidth()
        mContext.resources.getDimensionPixelSize(R.dimen.DP_32)
    }

    /**
     * Date-ranged request on page 1730. Begin and end dates are appended to the completed
     * template.
     */
    private fun sendKlineRequest(client: NetWorkClinet, startTime: String, endTime: String) {
        val requestModel = TCPRequestModel().apply {
            this.setFrameId(5204)
            this.setPageId(1730)
            this.setInstanceId(getInstanceId(client))
            this.setReqStr(buildKlineRequest(startTime, endTime))
            this.setShouldFlush(true)
            this.setAddRequestToBuffer(true)
            this.setRequestInBackground(true)
        }
        MarketRequest.dispatchRequest(requestModel)
    }

    /**
     * For the real-time tab it drops the date-ranged client and re-arms firstRequest. For the
     * other tabs it drops both real-time clients. Either way responses from the old tab stop
     * reaching the chart.
     */
    private fun requestCurrentData() {
        initDefaultVisibility()
        refreshScreenMetrics()
        if (tabIndex == tabRealTime) {
            legendLastDay.visibility = View.VISIBLE
            QueueManagement.removeClient(klineClient)
            firstRequest.set(true)
            sendCurveRequest(fenshiClient, 1729, requestTemplate)
            return
        }

        legendLastDay.visibility = View.GONE
        QueueManagement.removeClient(fenshiClient)
        QueueManagement.removeClient(lastDayClient)

        // The range ends at the last trading date and runs back three or six calendar months.
        val endTime = MarketUtil.getLastTradingDate("yyyyMMdd")
        val endTimestamp = DateUtil.dateToTimestamp(endTime, "yyyyMMdd")
        val endDate = Date(endTimestamp)
        val startTime = when (tabIndex) {
            tabMonth3 -> CalendarUtil.getMonthDateStr(endDate, -3, "yyyyMMdd")
            tabHalfWear -> CalendarUtil.getMonthDateStr(endDate, -6, "yyyyMMdd")
            else -> ""
        }

        sendKlineRequest(klineClient, startTime, endTime)
    }

    /**
     * Falls back to -1 when the queue is full, and the request is still dispatched with that id.
     */
    private fun getInstanceId(client: NetWorkClinet): Int {
        return try {
            QueueManagement.getInstanceId(client)
        } catch (e: QueueFullException) {
            e.printStackTrace()
            -1 // Return a default value in case of exception
        }
    }

    /**
     * Only valid after showBjContainer has filled the template's %s slots.
     */
    private fun buildKlineRequest(beginTime: String, endTime: String): String {
        return "${requestTemplate}klinebegintime=$beginTime\r\nklineendtime=$endTime\r\n"
    }

    /**
     * endtime carries the first timestamp of today's curve, so the server answers with the curve
     * before it.
     */
    private fun buildEndTimeRequest(endTime: String): String {
        return "${requestTemplate}endtime=$endTime\r\n"
    }

    /**
     * Must run before initSelectTitlePicker, which reads selectTitles, and before any chart build,
     * which indexes tabStates.
     */
    private fun initSelectTitles() {
        unitText = ResFinder.getStringResource(mContext, R.string.ifind_string_unit_yi)
        tabStates.add(tabRealTime, mutableMapOf())
        tabStates.add(tabMonth3, mutableMapOf())
        tabStates.add(tabHalfWear, mutableMapOf())
        // 初始化数据
        val realTimeTitle = mContext.resources.getString(R.string.market_earning_real_time)
        val threeMonthTitle = mContext.resources.getString(R.string.market_earning_three_month)
        val halfYearTitle = mContext.resources.getString(R.string.market_earning_half_year)
        selectTitles = arrayOf(realTimeTitle, threeMonthTitle, halfYearTitle)

    }

    private fun initSelectTitlePicker() {
        val itemList = arrayListOf<ExpandPopupWindowPickerView.Item>()
        for (i in selectTitles.indices) {
            val title = selectTitles[i]
            itemList.add(ExpandPopupWindowPickerView.Item(title, i))
        }
        // Every pick re-requests, even when the same tab is chosen again. A non-Int value keeps
        // the current tab but still re-requests.
        selectTitlePicker.onResultListener = object: ExpandPopupWindowPickerView.OnResultListener {
            override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
                val newValue = item?.value
                if (newValue is Int) {
                    tabIndex = newValue
                }
                requestCurrentData()
            }
        }
        selectTitlePicker.clear()
        selectTitlePicker.textGravity = Gravity.CENTER
        // Starts on item 0, matching the initial tabRealTime.
        selectTitlePicker.setData(itemList, 0)
    }

    /**
     * Binds the views and configures the chart once. It then fills the request template and loads
     * the add-line picker, so it must run before any request is sent.
     */
    private fun bindViews(rootView: View) {
        lineChart = rootView.findViewById(R.id.line_chart_multi_space)
        legendLastDay = rootView.findViewById(R.id.ll_legend_last_day)
        tvTotal1Name = rootView.findViewById(R.id.tv_total_1_name)
        tvTotal1Value = rootView.findViewById(R.id.tv_total_1_value)
        tvTotal2Name = rootView.findViewById(R.id.tv_total_2_name)
        tvTotal2Value = rootView.findViewById(R.id.tv_total_2_value)
        viewAddLine = rootView.findViewById(R.id.view_add_line)
        pickerAddLine = rootView.findViewById(R.id.picker_add_line)
        total2Layout = rootView.findViewById(R.id.ll_total_2_contanier)
        tvTotalShName = rootView.findViewById(R.id.tv_total_sh_name)
        tvTotalShValue = rootView.findViewById(R.id.tv_total_sh_value)
        tvTotalSzName = rootView.findViewById(R.id.tv_total_sz_name)
        tvTotalSzValue = rootView.findViewById(R.id.tv_total_sz_value)
        tvTotalBjValue = rootView.findViewById(R.id.tv_total_bj_value)
        tvTotalBjName = rootView.findViewById(R.id.tv_total_bj_name)
        tvUpdateTime = rootView.findViewById(R.id.update_time_tv)
        selectTitlePicker = rootView.findViewById(R.id.select_pick_view)
        bjContainer = rootView.findViewById(R.id.ll_bj_contanier)
        totalContainer = rootView.findViewById(R.id.ll_top_container)


        // Real-time bounds. updateChart replaces them with the first and last date labels for
        // date-ranged data.
        lineChart.setMinXAxisValue(startTimeText)
        lineChart.setMaxXAxisValue(endTimeText)
        lineChart.setCustomPopWidth(
            mContext.resources.getDimension(R.dimen.DP_150).toInt()
        )
        lineChart.setCustomPopHeight(
            mContext.resources.getDimension(R.dimen.DP_100).toInt()
        )
        lineChart.setUnitAndTimeVisible(false)
        lineChart.setPopStyle(1)
        // Axis labels drop the fraction, e.g. 12.8 shows as "12" plus the unit string.
        lineChart.leftIAxisValueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return value.toInt().toString() + ResFinder.getStringResource(mContext, R.string.ifind_string_unit_yi)
            }

        }
        lineChart.isNeedCenterLine = false
        lineChart.setDrawYAxisLine(false)
        lineChart.yAxisOffsetHeight = 5f
        lineChart.initLineChart()
        lineChart.setYAxisLabelCount(yAxisLabelCount)
        lineChart.lineChart.axisLeft.k0(0f)
        // Popup text comes from formatValueLabel, and the horizontal-line entry is dropped from
        // the popup list.
        lineChart.setCustomValueSelectedListener(object : OnCustomLineChartValueSelectListener {
            override fun getSelectedValue(pos: Int, lineLabel: String, value: Float, extraParam: MutableMap<*, *>?): String {
                return formatValueLabel(pos, lineLabel, value)
            }

            override fun handleDisplayBeanList(
                pos: Int,
                beanList: ArrayList<ChartDataPopBean.SubChartDataPopBean>
            ): ArrayList<ChartDataPopBean.SubChartDataPopBean> {
                return removeHorizontalLabel(beanList)
            }
        })
        // Every line that updateLineVisibility hides before showing the picked one.
        addLineLabels = arrayOf(shangLabel, shenLabel, beiLabel)
        pickerAddLine.onResultListener = this
        pickerAddLine.textGravity = Gravity.CENTER
        showBjContainer()
        setupAddLinePicker(0)
    }

    /**
     * String.format fills the two %s slots. On a second call there are no slots left, so the
     * template comes back unchanged.
     */
    private fun showBjContainer() {
        bjContainer.visibility = View.VISIBLE
        total2Layout.visibility = View.GONE
        requestTemplate = String.format(requestTemplate, "899050", "144")
    }

    /**
     * A null label changes nothing. An empty label hides all three extra lines, because no line
     * carries that label.
     */
    private fun updateLineVisibility(label: String?) {
        label?.let {
            addLineLabels.forEach {
                lineChart.setLineVisibleOrHideByLabel(it, false)
            }
            lineChart.setLineVisibleOrHideByLabel(label, true)
        }

    }

    /**
     * Example: 1.2345 shows as "1.23" plus the unit. A raw last value that is a sentinel shows "0"
     * plus the unit even when the scaled list still ends on an earlier valid number.
     */
    private fun setTotalText(textView: TextView, value: Float?, originValue: Double?) {
        val displayValue = when {
            value == null -> emptyValue
            value == 0f || (originValue != null && isInvalidValue(originValue)) -> "$zeroValue$unitText"
            else -> "${"%.2f".format(value)}$unitText"
        }
        textView.text = displayValue
    }

    /**
     * Values are read on the calling thread and only the view writes are posted to the main
     * thread. A null label list skips the whole update.
     */
    private fun updateChart(timeData: ArrayList<String>?, pointCount: Int, realRequest: Boolean, fenshiRequest: Boolean) {
        timeData ?: return
        val popLineData = buildPopLineData(fenshiRequest)

        // The update time is the label at the position of today's last raw point. For real-time
        // data that label can come from the previous-day list.
        val updateTime = todayData?.let {
             timeData.getOrNull(it.size - 1)
        }

        val totalValue = lastFloatOrNull(todayValues)
        val shValue = lastFloatOrNull(shangValues)
        val szValue = lastFloatOrNull(shenValues)
        val bjValue = lastFloatOrNull(beiValues)
        val lastDayValue = lastFloatOrNull(lastDayValues)

        val totalOriginValue = lastDoubleOrNull(todayData)
        val shOriginValue = lastDoubleOrNull(shangData)
        val szOriginValue = lastDoubleOrNull(shenData)
        val bjOriginValue = lastDoubleOrNull(beiData)
        val lastDayOriginValue = lastDoubleOrNull(lastDayData)

        // Runs on the main thread with the snapshot taken above.
        GlobalHandler.runOnMain {
            var x_Min = startTimeText
            var x_Max = endTimeText
            if (!fenshiRequest && timeData.isNotEmpty()) {
                x_Min = timeData.first()
                x_Max = timeData.last()
            }
            lineChart.setMinXAxisValue(x_Min)
            lineChart.setMaxXAxisValue(x_Max)
            // The previous-day response passes realRequest false and fenshiRequest true, so it
            // leaves the update time as it was.
            if (realRequest || !fenshiRequest) {
                updateTime?.let {
                    val formattedTime = it.replace("/", "-")
                    tvUpdateTime.text = "${mContext.resources.getString(R.string.market_gengxinyu)}$formattedTime"
                }
            }

            setTotalText(tvTotal1Value, totalValue, totalOriginValue)
            setTotalText(tvTotal2Value, lastDayValue, lastDayOriginValue)
            setTotalText(tvTotalShValue, shValue, shOriginValue)
            setTotalText(tvTotalSzValue, szValue, szOriginValue)
            setTotalText(tvTotalBjValue, bjValue, bjOriginValue)

            lineChart.updateLineData(popLineData, timeData, pointCount)
        }
    }


    /**
     * Ignores anything but a curve struct. It merges or replaces the stored raw arrays and
     * rescales every series. For real-time data it may start the previous-day request, then
     * redraws the chart.
     */
    fun handleCurveData(stuffBaseStruct: StuffBaseStruct?, isRealRequest: Boolean, isFenshiRequest: Boolean) {
        if (stuffBaseStruct == null || stuffBaseStruct !is StuffCurveStruct) {
            return
        }
        var tempTimes = stuffBaseStruct.getData(1)
        var tempToday = stuffBaseStruct.getData(35082)
        var tempShang = stuffBaseStruct.getData(35080)
        var tempShen = stuffBaseStruct.getData(35081)
        var tempBei = stuffBaseStruct.getData(35094)

        // Merging happens only when the struct is marked as real data and its times are found in
        // the stored times. Otherwise the new arrays replace the stored ones.
        if (stuffBaseStruct.isRealData) {
            val index = MarketUtil.findTimeIndex(tempTimes, originTimeData)
            if (index >= 0) {
                tempTimes = MarketUtil.appendOrSetData(tempTimes, originTimeData, index)
                tempToday = MarketUtil.appendOrSetData(tempToday, todayData, index)
                tempShang = MarketUtil.appendOrSetData(tempShang, shangData, index)
                tempShen = MarketUtil.appendOrSetData(tempShen, shenData, index)
                tempBei = MarketUtil.appendOrSetData(tempBei, beiData, index)
            }
        }

        originTimeData = tempTimes
        todayData = tempToday
        shangData = tempShang
        shenData = tempShen
        beiData = tempBei

        // BigDecimal keeps the timestamp out of exponent form, e.g. 123456789.0 becomes
        // "123456789" rather than "1.23456789E8".
        if (isRealRequest && tempTimes != null && tempTimes.isNotEmpty() && firstRequest.get()) {
            firstRequest.set(false)
            val firstTimestamp = originTimeData!!.first()
            val endTimeStr = BigDecimal.valueOf(firstTimestamp).toPlainString()
            sendCurveRequest(lastDayClient, 1731, buildEndTimeRequest(endTimeStr))
        }

        val todayList = parseCurveValues(tempToday, todayLabel)
        val shangList = parseCurveValues(tempShang, shangLabel)
        val shenList = parseCurveValues(tempShen, shenLabel)
        val beiList = parseCurveValues(tempBei, beiLabel)
        todayValues = todayList
        shangValues = shangList
        shenValues = shenList
        beiValues = beiList

        dateLabelPrefix = MarketUtil.formatDateFromTimeArray(tempTimes, "MM/dd")
        val timeLabels = buildTimeLabels(tempTimes, isFenshiRequest)

        // Date-ranged data uses its own length. Real-time data uses the previous-day length, or
        // defaultPointCount until that curve has arrived.
        val pointCount = if (!isRealRequest) tempToday?.size ?: 0 else lastDayData?.size ?: defaultPointCount
        // Once the previous day is loaded, its labels set the real-time x positions, so today's
        // shorter curve sits on the full-day scale.
        if (isFenshiRequest && !lastDayValues.isNullOrEmpty()) {
            updateChart(lastDayTimeLabels, pointCount, isRealRequest, isFenshiRequest)
        } else {
            updateChart(timeLabels, pointCount, isRealRequest, isFenshiRequest)
        }
    }

    /**
     * Reads the same series field as today's curve and stores it as the previous-day series. It
     * draws with that series' length as the point count.
     */
    fun handleLastDayCurve(stuffBaseStruct: StuffBaseStruct?) {
        if (stuffBaseStruct == null || stuffBaseStruct !is StuffCurveStruct) return

        val timestamps = stuffBaseStruct.getData(1)
        val todayArray = stuffBaseStruct.getData(35082)

        // Parse last day values
        val lastDayList = parseCurveValues(todayArray, lastDayLabel)
        lastDayData = todayArray
        lastDayValues = lastDayList

        lastDayTimeLabels = buildTimeLabels(timestamps, true)
        lastDayDateLabel = MarketUtil.formatDateFromTimeArray(timestamps, "MM/dd")

        // Update chart
        updateChart(lastDayTimeLabels, todayArray?.size ?: 0, false, true)
    }

    /**
     * Looks up the raw value at the popup index for today, the previous day and the two grey
     * series named here. For any other label the value is formatted directly.
     */
    private fun formatValueLabel(index: Int, label: String, value: Float): String {
        var data: Double? = null
        if (label == lastDayLabel) {
            data = if (lastDayData != null && lastDayData!!.size > index) lastDayData!![index] else null
        }
        if (label == todayLabel) {
            data = if (todayData != null && todayData!!.size > index) todayData!![index] else null
        }
        if (label == shangLabel) {
            data = if (shangData != null && shangData!!.size > index) shangData!![index] else null
        }
        if (label == shenLabel) {
            data = if (shenData != null && shenData!!.size > index) shenData!![index] else null
        }
        // A sentinel shows "--". Otherwise the value is rounded, e.g. 12.6 shows "13" plus the
        // unit.
        val displayValue = if (data != null && isInvalidValue(data)) emptyValue else Math.round(value).toString() + unitText
        return displayValue
    }

    /**
     * Starts the data load for the current tab each time the base item is about to request.
     * Returning true hands control back to it.
     */
    override fun beforeRequest(): Boolean {
        requestCurrentData()
        return true
    }

    /**
     * Order matters: views are bound and the template is filled first, titles and tab maps are
     * built next, and the picker is loaded last.
     */
    override fun initContainerView(): View {
        val titleView = LayoutInflater.from(mContext).inflate(R.layout.component_liangshi_trading, null)
        bindViews(titleView)
        initSelectTitles()
        initSelectTitlePicker()
        return titleView
    }

    override fun notifyThemeChanged() {
        super.notifyThemeChanged()
        lineChart.onThemeChange()
        pickerAddLine.notifyThemeChanged()
        selectTitlePicker.notifyThemeChanged()
    }

    /**
     * Removing all three clients stops responses arriving while the item is in the background.
     * beforeRequest re-adds the current tab's client through requestCurrentData.
     */
    override fun onBackground() {
        super.onBackground()
        QueueManagement.removeClient(klineClient)
        QueueManagement.removeClient(fenshiClient)
        QueueManagement.removeClient(lastDayClient)
    }

    /**
     * Text sizes are set in pixels from dimension resources, so they follow the new
     * configuration's values.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        tvTotal1Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_13))
        tvTotal1Value.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_14))
        tvTotal2Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_13))
        tvTotal2Value.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_14))
        tvTotalShName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_13))
        tvTotalShValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_14))
        tvTotalSzName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_13))
        tvTotalSzValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_14))
        tvTotalBjName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_13))
        tvTotalBjValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_14))
        tvUpdateTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_12))
        totalContainer.layoutParams.height = mContext.resources.getDimensionPixelOffset(R.dimen.DP_58)
    }

    /**
     * Only String values are accepted, which are the labels set in setupAddLinePicker. The pick
     * also feeds buildPopLineData through selectedLabel.
     */
    override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
        val itemValue = item?.value
        if (itemValue !is String) return
        selectedLabel = itemValue
        // Picking the cancel item greys the marker, restores the prompt text and hides every extra
        // line.
        if (selectedLabel == addLabel) {
            SkinManager.getInstance().setViewBackground(viewAddLine, R.color.ifind_gray_EEEEEE)
            // The colour is registered with the skin manager only when the context is an Activity,
            // so theme changes reapply it.
            if (mContext is Activity) {
                SkinManager.getInstance().registerSkinAttr((mContext as Activity), viewAddLine, "background", R.color.ifind_gray_EEEEEE)
            }
            pickerAddLine.setExpandContent(mContext.resources.getString(R.string.ifind_string_add_market))
            updateLineVisibility("")
        } else {
            SkinManager.getInstance().setViewBackground(viewAddLine, R.color.market_color_9C27B0)
            if (mContext is Activity) {
                SkinManager.getInstance().registerSkinAttr((mContext as Activity), viewAddLine, "background", R.color.market_color_9C27B0)
            }
            updateLineVisibility(selectedLabel)
        }
    }

    /**
     * Offers the cancel item plus two lines. Item 0 is the cancel item, so a default of 0 also
     * sets the prompt text.
     */
    private fun setupAddLinePicker(defaultSelect: Int) {
        val items = arrayListOf<ExpandPopupWindowPickerView.Item>().apply {
            add(ExpandPopupWindowPickerView.Item(ResFinder.getStringResource(mContext, R.string.market_quxiaodiejia), addLabel))
            add(ExpandPopupWindowPickerView.Item(ResFinder.getStringResource(mContext, R.string.ifind_string_shang_js), shangLabel))
            add(ExpandPopupWindowPickerView.Item(ResFinder.getStringResource(mContext, R.string.ifind_string_shen_js), shenLabel))
        }
        pickerAddLine.setData(items)
        pickerAddLine.select(defaultSelect, true)
        if (defaultSelect == 0) {
            pickerAddLine.setExpandContent(mContext.resources.getString(R.string.ifind_string_add_market))
        }
    }

}
