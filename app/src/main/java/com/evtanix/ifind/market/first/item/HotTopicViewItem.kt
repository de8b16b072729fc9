/*
 * Renders a three-tab market card that lists up to three rows and draws one line chart beside the
 * first row. Tabs come from the card's JSON sub view models. The first tab fills rows from a
 * realtime HQDataModel and asks for an intraday curve through realtimeClient; the other tabs parse
 * a JSON topic list and ask for a one- or three-month curve through klineClient. View model data
 * enters through updateUI, refreshView fills the rows, and the first row's code and market id
 * drive requestKlineData, whose replies reach handleCurveData and are posted to updateLineChart.
 * selectedTabIndex is the shared state that decides which replies are drawn and which request is
 * sent.
 */
package com.evtanix.ifind.market.first.item

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.gson.JsonParseException
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel
import com.evtanix.android.ui.frameworkjson.model.HxViewModel
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.exception.QueueFullException
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.hxcbas.model.CBASVersionType
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.curve.CurveObjRobustExcept
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.first.page.fund.HotTopicPage
import com.evtanix.ifind.market.first.page.fund.model.HotTopicDataModel
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.FontManager
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.util.CalendarUtil
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCurveStruct
import com.qmuiteam.qmui.widget.QMUITabSegment
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

/**
 * Acts as the page data updater for every sub view model and as a theme listener. The listener is
 * added in init and again in onForeground, and it is removed only in onRemove.
 */
class HotTopicViewItem : BaseTitleViewItem(), HxViewModel.OnPageDataUpdate, OnThemeChangeListener {

    /**
     * Topic rows parsed from a month tab's JSON reply. It stays null until a reply parses, and it
     * is set back to null when checkDataIsSuccess fails; while it is null, refreshTopicList leaves
     * the rows as they are.
     */
    private var topicDataList: List<HotTopicDataModel.Data>? = null
    /**
     * Series read with getData(7) from the latest accepted k-line reply. Only its first element is
     * used, as the base value handed to fillEmptyData on the second and third tabs.
     */
    private var priceBaseData: DoubleArray? = null
    /** 当前选中的viewModel */
    private var currentViewModel: HxViewModel? = null

    private var lineColor: Int = 0
    private var circleColor: Int = 0
    /**
     * Set by applyTrendColors. It must be initialized before updateLineChart first builds a data
     * set, which is why init calls refreshTheme before resetTopicViews.
     */
    private lateinit var fillDrawable: GradientDrawable

    private lateinit var tabSegment: CommonStyleQMUITabSegment
    private var chart: LineChart? = null
    private val DAY_FORMAT = "yyyyMMdd"
    /**
     * Curve kept between replies. Realtime replies that start at a positive firstIndex are merged
     * into it instead of replacing it, so it must hold the already filled values.
     */
    private var priceData = DoubleArray(0)
    private var chartValues = ArrayList<Float>()
    /**
     * 241 is the fixed intraday axis length. 24 and 70 are sent as klinecount for the one- and
     * three-month requests, and the value 70 is also what makes buildKlineParams go back three
     * months.
     */
    private val FULL_DAY_LINE_COUNT = 241
    private val ONE_MONTH_LINE_COUNT = 24
    private val THREE_MONTH_LINE_COUNT = 70
    /**
     * Recomputed by updateLineChart: 241 on the first tab, otherwise the number of points drawn.
     * It is still 241 when initChartStyle reads it.
     */
    private var xAxisCount = FULL_DAY_LINE_COUNT
    private var EMPTY_VALUE = "--"
    /**
     * Never filled; resetTopicViews draws it to blank the chart.
     */
    private val emptyChartValues = ArrayList<Float>()
    private val lineWidth = 1.5f
    private val tabTitles: MutableList<String> = ArrayList()
    private val tabIds: MutableList<String> = ArrayList()
    /**
     * The card starts on the second tab, so the first load goes through the JSON topic path and
     * klineClient.
     */
    private var selectedTabIndex = TAB_SECOND
    /**
     * viewModels, tabTitles and tabIds are filled in the same loop, so they stay aligned by
     * position, and a tab index indexes all of them directly. viewHolders holds the three row
     * views in layout order.
     */
    private var subViewModels: MutableList<JsonViewModel> = ArrayList()
    private var viewModels: MutableList<HxViewModel> = ArrayList()
    private var viewHolders: MutableList<HotTopicViewHolder> = ArrayList()

    /**
     * Code and market id of the current tab's first row. buildRealtimeParams and buildKlineParams
     * read them, and every refresh replaces them.
     */
    private var stockCode: String? = ""
    private var marketId: String? = ""

    /**
     * Compared with vmId in updateUI: the realtime id takes the HQDataModel path, and the two
     * month ids take the SimpleHttpDataModel topic path.
     */
    private val VM_ID_REALTIME = "fund_vm_shishi"
    private val VM_ID_THREE_MONTH = "fund_vm_three_month"
    private val VM_ID_ONE_MONTH = "fund_vm_one_month"

    /**
     * Sign last applied by applyTrendColors. Starting at MIN_VALUE makes the first call run, and
     * notifyThemeChanged resets it so that a theme change repaints even when the sign is the same.
     */
    private var lastColorSign = Integer.MIN_VALUE

    /**
     * Receives intraday curve replies. A reply that arrives after the user left the first tab is
     * dropped, so it cannot overwrite a k-line chart.
     */
    private val realtimeClient = object : NetWorkClinet {
        override fun receive(struct: StuffBaseStruct?) {
            if (selectedTabIndex != TAB_FIRST) {
                return
            }

            handleCurveData(struct, false)
        }

        // Requests are sent from requestKlineData, so this callback does nothing.
        override fun request() {
            // do nothing
        }
    }

    /**
     * Counterpart of realtimeClient for k-line replies. Its replies are dropped while the first
     * tab is selected.
     */
    private val klineClient = object : NetWorkClinet {
        override fun receive(struct: StuffBaseStruct?) {
            if (selectedTabIndex == TAB_FIRST) {
                return
            }

            // true makes handleCurveData read series 11 instead of 10 from the reply.
            handleCurveData(struct, true)
        }

        override fun request() {
            // do nothing
        }
    }

    /**
     * Styles a change-percent label and returns its sign as -1, 0 or 1; callers pass this sign to
     * applyTrendColors for the first row. Empty text or "--" gives 0 with no background and
     * assist-coloured text. Otherwise the '%' is stripped and the number is compared with zero:
     * "1.25%" becomes 1.25 and returns 1. Text that HexinUtils.isNumeric rejects counts as 0 and
     * gets the normal background.
     */
    private fun applyRiseFallColor(riseView: TextView, riseRate: String?): Int {
        val type: Int
        if ((TextUtils.isEmpty(riseRate) || EMPTY_VALUE == riseRate)) {
            type = 0
            riseView.background = null
            riseView.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
        } else {
            var value = 0.0
            val rate = riseRate?.replace("%","")
            if (HexinUtils.isNumeric(rate) && rate != null) {
                value = rate.toDouble()
            }
            riseView.setTextColor(SkinManager.getInstance().getColor(R.color.common_tab_bar_text_color))
            val redBg = SkinManager.getInstance().getDrawable(R.drawable.card_red_background_conner_3)
            val greenBg = SkinManager.getInstance().getDrawable(R.drawable.card_green_background_conner_3)
            if (value > 0) {
                type = 1
                // With isRiseDownRedUp true, the red and green backgrounds swap, so a positive
                // rate gets the green background and a negative one the red.
                riseView.background = if (HxThemeManager.isRiseDownRedUp()) {
                    greenBg
                } else {
                    redBg
                }
            } else if (value < 0) {
                type = -1
                riseView.background = if (HxThemeManager.isRiseDownRedUp()) {
                    redBg
                } else {
                    greenBg
                }
            } else {
                type = 0
                riseView.background = SkinManager.getInstance().getDrawable(R.drawable.card_normal_background)
            }
        }
        return type
    }

    /**
     * Returns the queue instance id for the client, or -1 when QueueManagement throws
     * QueueFullException. handleCurveData compares reply instance ids with this value to tell the
     * two clients apart, and the same id is passed to every request sent.
     */
    private fun queueClient(client: NetWorkClinet) : Int {
        var frameRuqId = -1
        try {
            frameRuqId = QueueManagement.getInstanceId(client)
        } catch (e: QueueFullException) {
            e.printStackTrace()
        }
        return frameRuqId
    }

    /**
     * Body of CRLF-separated key=value lines carrying only the first row's code and market id,
     * such as "stockcode=C\r\nmarketid=M\r\n".
     */
    private fun buildRealtimeParams(): String {
        val params: String = String.format("stockcode=%s\r\nmarketid=%s\r\n",stockCode,marketId);
        return params
    }

    /**
     * Builds the k-line request from server time. The end date is today as yyyyMMdd. The start
     * date is one month earlier, or three months earlier when klineCount equals
     * THREE_MONTH_LINE_COUNT; any other count, including 24, falls back to one month.
     */
    private fun buildKlineParams(klineCount: Int): String {
        val curResultCode = ServerTimeProvider.getCurrentTimeMillis()
        // The server millis are cut down to a day string and parsed back into a Date, so addMonth
        // counts from the start of that day.
        val egDate = HexinUtils.formatTimestamp(curResultCode.toString(), DAY_FORMAT, true)
        val tString = Date()
        tString.time = DateUtil.dateToTimestamp(egDate, DAY_FORMAT)
        var ksrq: String
        ksrq = if (klineCount == THREE_MONTH_LINE_COUNT) {
            CalendarUtil.addMonth(tString, -3, DAY_FORMAT)
        } else {
            CalendarUtil.addMonth(tString, -1, DAY_FORMAT)
        }

        // When today is the last day of its month, the computed start date is turned into a
        // timestamp and reformatted with MarketUtil.formatDateOfTime instead of being used as
        // addMonth returned it.
        if (MarketUtil.isLastDayOfMonth(egDate, DAY_FORMAT)) {
            val kxS = DateUtil.dateToTimestamp(ksrq, DAY_FORMAT)
            ksrq = MarketUtil.formatDateOfTime(kxS, DAY_FORMAT)
        }

        // The end date is formatted from the raw server millis, not from egDate.
        val jzrq = DateUtil.formatMillis(curResultCode, DAY_FORMAT)

        // addid and klineperiod are fixed values. klinecount carries the point count chosen by the
        // caller.
        val params = String.format("stockcode=%s\r\nmarketid=%s\r\nklinebegintime=%s\r\nklineendtime=%s\nklinecount=%s\r\naddid=19\r\nklineperiod=5",
                stockCode,marketId, ksrq,jzrq, klineCount)

        return params
    }

    /**
     * Returns the text itself, or "--" when it is null or empty.
     */
    private fun orDefaultValue(value: String?): String {
        return if (!TextUtils.isEmpty(value)) {
            value!!
        } else {
            EMPTY_VALUE!!
        }
    }

    /**
     * Linear search of viewModels by JSON id; it returns null when no id matches. updateUI uses it
     * to ignore realtime data from a model that is no longer current.
     */
    private fun findViewModelById(viewModelId: String?): HxViewModel? {
        for (mViewModel in viewModels!!) {
            if (viewModelId == mViewModel!!.jsonModel!!.id) {
                return mViewModel
            }
        }
        return null
    }


    /**
     * Turns off zoom, description, legend, borders, grid background and both y axes, and hides the
     * x axis. The x axis values are still derived from xAxisCount, which is 241 when init calls
     * this method.
     */
    private fun initChartStyle() {
        chart?.setScaleEnabled(false)
        // 是否可以拖拽放大缩小
        chart?.setPinchZoom(false)
        chart?.description?.setEnabled(false)
        chart?.setOnTouchListener(null)
        chart?.setMinOffset(0f)
        chart?.setDrawBorders(false)
        chart?.legend?.setEnabled(false)

        val xAxis = chart?.xAxis
        xAxis?.setEnabled(false)
        xAxis?.f0(xAxisCount)
        xAxis?.g0((xAxisCount - 1).toFloat())
        xAxis?.setLabelCount(xAxisCount, true)

        chart?.axisLeft?.setEnabled(false)
        chart?.axisRight?.setEnabled(false)
        chart?.legend?.setEnabled(false)

        chart?.setBackground(SkinManager.getInstance().getDrawable(R.color.transparent))
        chart?.setDrawGridBackground(false)
    }

    /**
     * Chooses line, highlight and fill styling from a sign (-1, 0 or 1); a repeated call with the
     * same sign returns at once. A positive sign uses the red line and a negative sign the green
     * line, while the fill gradient swaps when isRiseDownRedUp is true. Zero uses the flat colour
     * and its own gradient. Both gradient stops depend on whether the night theme is on.
     */
    private fun applyTrendColors(riseColorSign: Int) {
        if (lastColorSign == riseColorSign) {
            return
        }
        lastColorSign = riseColorSign
        val isDarkTheme = ThemeManager.isNightTheme()
        val redColor = SkinManager.getInstance().getColor(R.color.color_hangqing_red)
        val greenColor = SkinManager.getInstance().getColor(R.color.color_hangqing_green)

        var rise = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(if (isDarkTheme) 0x7FFD4332 else 0x7FE93030, if (isDarkTheme) Color.parseColor("#FF191919") else 0x00FFFFFF))
        var down = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(if (isDarkTheme) 0x7F30A431 else 0x7F009900, if (isDarkTheme) Color.parseColor("#FF191919") else 0x00FFFFFF))

        when {
            riseColorSign > 0 -> {
                lineColor = redColor
                circleColor = redColor
                fillDrawable = if (HxThemeManager.isRiseDownRedUp()) down else rise
            }
            riseColorSign < 0 -> {
                lineColor = greenColor
                circleColor = greenColor
                fillDrawable = if (HxThemeManager.isRiseDownRedUp()) rise else down
            }
            else -> {
                lineColor = SkinManager.getInstance().getColor(R.color.common_stock_flat_color)
                circleColor = SkinManager.getInstance().getColor(R.color.common_stock_flat_color)

                val fillOrientation = GradientDrawable.Orientation.TOP_BOTTOM
                fillDrawable = GradientDrawable(fillOrientation, intArrayOf(
                        if (isDarkTheme) 0x7F8E8E8E else Color.parseColor("#FF999999") ,
                        if (isDarkTheme) Color.parseColor("#FF191919") else 0x00FFFFFF))
            }
        }

        // Only the chart's first data set is restyled. If the chart has no data yet,
        // updateLineChart takes the new fields when it creates the set.
        val dataSet = (chart?.data as LineData?)?.dataSets?.get(0) as LineDataSet?
        dataSet?.z1(lineColor)
        ((chart?.data as LineData?)?.dataSets?.get(0) as LineDataSet?)?.setHighLightColor(circleColor)

        ((chart?.data as LineData?)?.dataSets?.get(0) as LineDataSet?)?.setFillDrawable(fillDrawable)
        chart?.invalidate()
    }

    /**
     * Starts loading the selected tab's view model, falling back to viewModels[selectedTabIndex]
     * when none is current. It does nothing with no models or an index past the end. Setting this
     * item as updater makes the replies arrive in updateUI. shouldFlush is true after a tab click
     * and false from beforeRequest.
     */
    private fun requestViewModel(shouldFlush: Boolean) {
        if (viewModels.isEmpty()  || selectedTabIndex >= viewModels.size) return

        if (currentViewModel == null) {
            currentViewModel = viewModels[selectedTabIndex]
        }

        val mRequestModel = currentViewModel?.jsonModel?.net?.requestModel
        mRequestModel?.setShouldFlush(shouldFlush)
        currentViewModel?.setPageDataUpdater(this)
        currentViewModel?.request()
    }

    /**
     * Turns a curve reply into chart values. It returns early when the value from
     * MarketUtil.getPrevCloseValue is invalid or the requested series is missing. It then updates
     * priceData from the reply, runs fillForwardValues and fillEmptyData, and posts the float list
     * to GlobalHandler, where chartValues is replaced and the chart is redrawn.
     */
    private fun handleCurveData(struct: StuffBaseStruct?, isIndexLine: Boolean) {
        if (struct is StuffCurveStruct) {
            val curveStruct = struct
            val startTime = MarketUtil.getPrevCloseValue(curveStruct)
            if (CurveObjRobustExcept.isInvalidNumber(startTime)) {
                return
            }
            val dataIndex = curveStruct.firstIndex
            var tmpPriceData = curveStruct.getData(if (isIndexLine) 11 else 10) ?: return
            // Instance ids tell realtime and k-line replies apart. A realtime reply with
            // firstIndex above zero is merged at that offset into the curve already held through
            // appendOrSetData; a reply starting at 0 replaces it.
            if (curveStruct.instanceId == queueClient(realtimeClient)) {
                if (dataIndex > 0) {
                    tmpPriceData = MarketUtil.appendOrSetData(tmpPriceData, priceData, dataIndex)
                }
                priceData = tmpPriceData!!
            } else if (curveStruct.instanceId == queueClient(klineClient)) {
                // A k-line reply flagged isRealData is dropped before priceData or priceBaseData
                // change.
                if (curveStruct.isRealData) return
                priceBaseData = curveStruct.getData(7)
                priceData = tmpPriceData!!
            }

            // fillForwardValues reads priceData and writes into a separate copy. priceData then
            // takes the filled result, so the next incremental realtime reply merges into filled
            // values.
            val showPriceData = priceData.copyOf(priceData.size)
            MarketUtil.fillForwardValues(dataIndex, startTime, priceData, showPriceData)
            priceData = showPriceData.copyOf(showPriceData.size)

            val curveList = ArrayList<Float>()
            if (selectedTabIndex == TAB_FIRST) {
                // MIN_VALUE means there is no base value, and then fillEmptyData is skipped.
                if (startTime != Integer.MIN_VALUE.toDouble()) {
                    MarketUtil.fillEmptyData(priceData, showPriceData, startTime)
                }
            } else {
                priceBaseData?.let {
                    if (it.isNotEmpty()) {
                        MarketUtil.fillEmptyData(priceData, showPriceData, it[0])
                    }
                }
            }

            for (data in showPriceData) {
                curveList.add(data.toFloat())
            }

            // chartValues is changed only inside this runnable, on the handler's thread, together
            // with the redraw.
            GlobalHandler.post(Runnable {
                chartValues.clear()
                chartValues.addAll(curveList)
                updateLineChart(chartValues)
            })
        }
    }

    /**
     * Fills the three rows from topicDataList on the month tabs; rows past the end of the list
     * keep their previous text. For row 0 it stores the code and market id, colours the chart by
     * the rate's sign and requests 24 or 70 points according to the tab. Each click handler
     * captures its row's index and bean for the CBAS event and HotTopicPage.openFundByIndex.
     */
    private fun refreshTopicList() {
        if (topicDataList == null) {
            return
        }

        viewHolders.forEachIndexed { index, holder ->
            val nameView = holder.nameView
            val rateView = holder.rateView
            val companyView = holder.companyView
            if (index < topicDataList!!.size) {
                val bean = topicDataList!![index]
                nameView.text = orDefaultValue(bean.indexName)
                var riseRate = bean.indexRate
                var indexRate: String? = null
                // A rate such as "1.234%" becomes "1.23" through formatRiseValue, then goes
                // through formatWithSign, and '%' is appended when the result lacks it. A null
                // rate shows "--".
                if (null != riseRate) {
                    val sbBuffer = StringBuffer()
                    val rateValue = StringUtils.formatWithSign(formatRiseValue(riseRate), sbBuffer)
                    indexRate = rateValue
                    if (!rateValue.contains("%")) {
                        indexRate += "%"
                    }
                } else {
                    indexRate = EMPTY_VALUE
                }
                rateView.text = indexRate
                val rateColor = applyRiseFallColor(rateView, indexRate)
                companyView.text = orDefaultValue(bean.fundName)

                if (index == 0) {
                    if (selectedTabIndex == TAB_THIRD || selectedTabIndex == TAB_SECOND) {
                        stockCode = if (bean.indexCode == null) "" else bean.indexCode
                        marketId = if (bean.indexMarketId == null) "" else bean.indexMarketId
                        var selectLineCount = ONE_MONTH_LINE_COUNT
                        if (selectedTabIndex == TAB_SECOND) {
                            selectLineCount = ONE_MONTH_LINE_COUNT
                        } else {
                            selectLineCount = THREE_MONTH_LINE_COUNT
                        }
                        applyTrendColors(rateColor)
                        requestKlineData(selectLineCount)
                    }
                }
                val safeBean = bean

                holder.itemView.setOnClickListener {
                    sendTopicCbas(index, safeBean)
                    HotTopicPage.openFundByIndex(mContext, safeBean, selectedTabIndex)
                }
            }
        }
    }

    /**
     * Fills the rows from the realtime HQDataModel by row index and field id, and builds a
     * HotTopicDataModel.Data so each row's click has the same shape as on the topic tabs. Row 0
     * also stores the code and market id, colours the chart and requests the intraday curve. The
     * cast relies on refreshView calling this only when data is an HQDataModel.
     */
    private fun refreshRealtimeList() {
        val hqDataModel = currentViewModel?.data as HQDataModel
        viewHolders.forEachIndexed { index, holder ->
            val stockName = hqDataModel.getValueById(index, 55)
            val changePercentValue = hqDataModel.getValueById(index, 34818)
            // A missing value stays "--", which applyRiseFallColor treats as neutral.
            var changePercent = EMPTY_VALUE
            if (!TextUtils.isEmpty(changePercentValue)) {
                val sbBuffer = StringBuffer()
                changePercent = StringUtils.formatWithSign(changePercentValue, sbBuffer)
            }
            val companyName = hqDataModel.getValueById(index, 35067)
            val thsCode = hqDataModel.getValueById(index, 36018)
            val stockCode = hqDataModel.getValueById(index, 4)
            val marketId = hqDataModel.getValueById(index, 36103)
            val nameView = holder.nameView
            val rateView = holder.rateView
            val companyView = holder.companyView
            nameView.text = orDefaultValue(stockName)
            rateView.text = changePercent
            val rateColor = applyRiseFallColor(rateView, changePercent)
            companyView.text = orDefaultValue(companyName)

            val safeBean = HotTopicDataModel.Data()
            safeBean.indexName = stockName
            safeBean.indexThscode = thsCode
            safeBean.indexCode = stockCode
            safeBean.indexMarketId = marketId

            if (index == 0) {
                this.stockCode = stockCode
                this.marketId = marketId
                if (selectedTabIndex == TAB_FIRST) {
                    applyTrendColors(rateColor)
                    requestKlineData(FULL_DAY_LINE_COUNT)
                }
            }

            holder.itemView.setOnClickListener {
                sendTopicCbas(index, safeBean)
                HotTopicPage.openFundByIndex(mContext, safeBean, selectedTabIndex)
            }
        }
    }

    /**
     * Binds the three rows and the chart, which sits only in the first row. The order matters:
     * refreshTheme sets fillDrawable before resetTopicViews draws the empty chart, and
     * initSubViewItem fills tabTitles before initTab builds the tabs.
     */
    private fun init(view: View) {
        tabSegment = view.findViewById(R.id.qmui_tab)

        val firstView = view.findViewById<RelativeLayout>(R.id.first)
        val chart = firstView.findViewById<LineChart>(R.id.top_company_line_chart)
        this.chart = chart
        chart?.setVisibility(View.VISIBLE)
        val secondView = view.findViewById<RelativeLayout>(R.id.second)
        val thirdView = view.findViewById<RelativeLayout>(R.id.third)

        viewHolders.add(HotTopicViewHolder(firstView))
        viewHolders.add(HotTopicViewHolder(secondView))
        viewHolders.add(HotTopicViewHolder(thirdView))

        refreshTheme()
        initChartStyle()
        initSubViewItem()
        initTab()
        resetTopicViews()

        ThemeManager.addThemeChangeListener(this)
    }

    /**
     * Builds one HxViewModel per JSON sub view model, skipping any that buildViewModel rejects.
     * For each one it records the title and id ("" for null) and an optional jump action. Every
     * model reports back to this item through setPageDataUpdater.
     */
    private fun initSubViewItem() {
        if (mModel?.jsonModel?.subViewModel != null) {
            subViewModels = mModel?.jsonModel?.subViewModel!!
        }

        if (subViewModels.isEmpty()) return

        for (subViewModel in subViewModels) {
            val mSubViewModel = HxViewModel.buildViewModel(subViewModel) ?: continue
            mSubViewModel.setExt(subViewModel!!.ext)
            mSubViewModel.setPageDataUpdater(this)

            tabTitles.add(if (subViewModel.title == null) "" else subViewModel.title)
            tabIds.add(if (subViewModel.id == null) "" else subViewModel.id)

            if (subViewModel.action != null) {
                val action = EQGotoFrameAction(-1, subViewModel.action.frameGo)
                // paramType 0 means no EQParam is attached to the jump action.
                if (0 != subViewModel.action.paramType) {
                    action.setParam(EQParam(subViewModel.action.paramType, subViewModel.action.realParamValue))
                }
                mSubViewModel.setMoreAction(action)
            }
            viewModels.add(mSubViewModel)
        }
    }

    /**
     * Rebuilds the tab bar from tabTitles and selects selectedTabIndex. A click on a different tab
     * that exists stops the old tab's request and sends a frame request for the old client, then
     * clears the rows. After that it switches currentViewModel and selectedTabIndex, sets the jump
     * index, sends the CBAS event and requests the new tab with flush on.
     */
    private fun initTab() {
        tabSegment.reset()
        tabSegment.initTab(tabTitles)
        tabSegment.handleCompact = true
        tabSegment.setHasIndicator(false)
        tabSegment.setOptimizeSelectedTabCenter(true)
        tabSegment.selectTab(selectedTabIndex)
        tabSegment.notifyDataChanged()
        tabSegment.setOnTabClickListener(object : QMUITabSegment.OnTabClickListener {
            override fun onTabClick(index: Int) {
                if (index != selectedTabIndex && index < viewModels.size) {
                    // selectedTabIndex still holds the old tab here. The first tab is stopped with
                    // stopTCPRequest and the realtime client; the other tabs are stopped with
                    // stopRequest and the k-line client.
                    if (selectedTabIndex == TAB_FIRST) {
                        currentViewModel?.stopTCPRequest()
                        MarketRequest.sendFrameRequest(getFrameId(), 1229, queueClient(realtimeClient))
                    } else {
                        currentViewModel?.stopRequest()
                        MarketRequest.sendFrameRequest(getFrameId(), 1234, queueClient(klineClient))
                    }

                    resetTopicViews()

                    val tab = index
                    // selectedTabIndex must change before requestViewModel runs and before later
                    // curve replies arrive, because both clients' receive checks and refreshView
                    // branch on it.
                    currentViewModel = viewModels[tab]
                    selectedTabIndex = tab

                    setJumpIndex(tab)
                    sendCBAS()
                    requestViewModel(true)

                    if (index == TAB_FIRST) {
                        HxModuleManager.getInstance().dispatch("ifind",
                                ModuleEvent(4105, java.lang.Boolean.TRUE))
                    }

                }
            }
        })

    }

    /**
     * On the first tab it removes klineClient and sends the realtime curve request. On the other
     * tabs it removes realtimeClient and sends a k-line request for selectLineCount points. Each
     * branch sends its body twice, once with sendBufferedRequest and once with sendRequestWithAck;
     * the k-line body is built separately for each send.
     */
    private fun requestKlineData(selectLineCount: Int) {
        if (selectedTabIndex == TAB_FIRST) {
            QueueManagement.removeClient(klineClient)
            val sendObj = buildRealtimeParams()
            MarketRequest.sendBufferedRequest(getFrameId(), 1229, queueClient(realtimeClient), sendObj)
            MarketRequest.sendRequestWithAck(getFrameId(), 1229, queueClient(realtimeClient), sendObj, true, true)
        } else {
            QueueManagement.removeClient(realtimeClient)
            val klinesendObj = buildKlineParams(selectLineCount)
            MarketRequest.sendBufferedRequest(getFrameId(), 1234, queueClient(klineClient), klinesendObj)
            MarketRequest.sendRequestWithAck(getFrameId(), 1234, queueClient(klineClient), buildKlineParams(selectLineCount), true, true)
        }
    }

    /**
     * Shows "--" with neutral styling in every row, removes the click handlers and blanks the
     * chart. It runs at init, on a tab switch, on a theme change, and when the first tab has no
     * HQDataModel.
     */
    private fun resetTopicViews() {
        updateLineChart(emptyChartValues)
        viewHolders.forEach { holder ->
            holder.nameView.text = EMPTY_VALUE
            holder.rateView.text = EMPTY_VALUE
            val rateView = holder.rateView
            applyRiseFallColor(rateView, EMPTY_VALUE)
            holder.companyView.text = EMPTY_VALUE
            holder.itemView.setOnClickListener(null)
        }
    }

    /**
     * Sends the row click statistic in both formats, skipping each format whose parsed id is
     * empty. The old id joins the parsed card id, the tab's clickStr, the 1-based row and the
     * thsCode: card id A, content B, row 0 and code C give "AB.1.C". The new format sends the
     * row's fields with the suffix "_viewDetail".
     */
    private fun sendTopicCbas(index: Int, bean: HotTopicDataModel.Data) {
        if (currentViewModel != null && mModel != null) {
            // cbasId
            val cbasId = mModel?.jsonModel?.getExtValue("clickStr") as String
            // 发送旧cbas
            val newCbasId = NewCBASUtil.getInstance().parseCbasId(cbasId, CBASVersionType.OLD)
            val content = currentViewModel?.jsonModel?.getExtValue("clickStr") as String? ?: ""
            if (!TextUtils.isEmpty(newCbasId)) {
                val lastPage = true
                val param = CbasJumpPageModel(lastPage)
                param.setExtraTargid(bean.indexThscode)

                val cbasModel = CbasModel(1, newCbasId + content + "." + (index + 1) + "." + bean.indexThscode, param)
                CBASUtil.sendCbasModel(cbasModel)
            }

            // 发送新cbas
            val newCbasViewDetailId = NewCBASUtil.getInstance().parseCbasId(cbasId, CBASVersionType.NEW)
            if (!TextUtils.isEmpty(newCbasViewDetailId)) {
                NewCBASBuilder()
                        .addParam("secCode", bean.indexThscode)
                        .addParam("marketId", bean.indexMarketId)
                        .addParam("itemName", bean.indexName)
                        .addParam("stock", bean.indexCode)
                        .addParam("tabName", currentViewModel?.jsonModel?.title)
                        .send(newCbasViewDetailId + "_viewDetail")
            }
        }
    }

    /**
     * Plots fundData at x = 0, 1, 2 and so on. The axis values come from 241 on the first tab,
     * whatever the point count, and from the point count on the other tabs. An existing data set
     * only has its entries replaced; otherwise a new LineDataSet is built from the current
     * lineColor, circleColor, lineWidth and fillDrawable.
     */
    private fun updateLineChart(fundData: ArrayList<Float>) {
        xAxisCount = if (selectedTabIndex == TAB_FIRST) FULL_DAY_LINE_COUNT else fundData.size

        var mXAxis: XAxis? = null;
        chart?.let {
            mXAxis = chart!!.xAxis
        }

        mXAxis?.let {
            mXAxis!!.f0(xAxisCount)
            mXAxis!!.g0(((xAxisCount - 1).toFloat()))
            mXAxis!!.setLabelCount(xAxisCount, true)
        }

        val values = ArrayList<Entry>()

        var i: Int = 0
        for (fixP in fundData) {
            values.add(Entry(i++.toFloat(), fixP.toFloat()))
        }

        // Reusing the first set keeps the styling that applyTrendColors last put on it.
        if (chart?.data as LineData? != null && (chart?.data as LineData?)!!.m() > 0) {
            val set1 = (chart?.data as LineData?)?.getDataSetByIndex(0) as LineDataSet
            set1.R1(values)
            (chart?.data as LineData?)?.E()
            chart?.notifyDataSetChanged()
        } else {
            val set1 = LineDataSet(values, "")
            set1.setAxisDependency(YAxis.AxisDependency.LEFT)
            set1.z1(lineColor)  //设置拆线的颜色
            set1.h2(lineWidth)
            set1.D(false)
            set1.A2(false)
            set1.z2(false)  //设置不绘制圆点
            set1.setHighLightColor(circleColor)
            set1.c2(lineWidth)
            set1.a2(false)  //不画十字线
            set1.b2(false)
            set1.setFillDrawable(fillDrawable)
            set1.e1(true)
            // The formatter reads the chart's left axis each time it runs, and returns 0 once
            // chart is null.
            set1.setFillFormatter { dataSet, dataProvider ->
                val w =chart
                if (w != null) {
                    w.axisLeft.y()
                } else 0.0f
            }

            val data = LineData(set1)
            chart?.setData(data)
        }
        chart?.invalidate()
    }

    /**
     * Parses a reply into topicDataList. A JsonParseException is logged and leaves the previous
     * list in place.
     */
    private fun parseData(ret: String?) {
        try {
            val bean = HexinUtils.getGson()!!.fromJson(ret, HotTopicDataModel::class.java)
            topicDataList = bean?.getDataList()
        }catch (exception:JsonParseException) {
            exception.printStackTrace()
        }

    }

    /**
     * Sign 0 selects the neutral colours. Because lastColorSign starts at MIN_VALUE, this first
     * call always runs and initializes fillDrawable.
     */
    private fun refreshTheme() {
        applyTrendColors(0)
        viewHolders.forEach { holder ->
            holder.applyTheme()
        }
    }

    /**
     * Sends the tab click statistic. The old format joins the parsed old id with the tab's
     * clickStr, but only when that value is a String. The new format sends the tab title with the
     * suffix "_tabClick" when its parsed id is not empty.
     */
    private fun sendCBAS() {
        if (currentViewModel != null && mModel != null) {
            // cbasId
            val cbasId = mModel?.jsonModel?.getExtValue("clickStr") as String
            // 发送旧cbas
            val newCbasId = NewCBASUtil.getInstance().parseCbasId(cbasId, CBASVersionType.OLD)
            val content = currentViewModel!!.jsonModel?.getExtValue("clickStr")
            if (content is String) {
                val lastPage = true
                val param = CbasJumpPageModel(lastPage)
                val cbasModel = CbasModel(1, newCbasId + content, param)
                CBASUtil.sendCbasModel(cbasModel)
            }

            // 发送新cbas
            val viewMoreCbasContent = NewCBASUtil.getInstance().parseCbasId(cbasId, CBASVersionType.NEW)
            if (!TextUtils.isEmpty(viewMoreCbasContent)) {
                NewCBASBuilder()
                        .addParam("tabName", currentViewModel?.jsonModel?.title)
                        .send(viewMoreCbasContent + "_tabClick")
            }
        }
    }

    /**
     * When the card's more-action param holds a HashMap, the chosen tab is stored in it under
     * "index" and written back, so the more action carries the selected tab.
     */
    private fun setJumpIndex(tab: Int) {
        if (mModel != null && mModel?.moreAction != null && mModel?.moreAction!!.param != null) {
            if (mModel?.moreAction!!.param!!.value is HashMap<*, *>) {
                val extMap = mModel?.moreAction!!.param!!.value as HashMap<String, Any>
                extMap["index"] = tab
                mModel?.moreAction!!.param!!.value = extMap
            }
        }
    }

    /**
     * Starts the selected tab's view model without flush before the base request runs.
     */
    override fun beforeRequest(): Boolean {
        requestViewModel(false)
        return super.beforeRequest()
    }

    /**
     * All curve requests use the frame id of the first sub view model's request model, or 0 when
     * it has none. The base frame id is used only when there are no sub models.
     */
    override fun getFrameId(): Int {
        if (!subViewModels.isEmpty()) {
            return subViewModels[0]?.net?.requestModel?.frameId  ?: 0
        } else {
            return super.getFrameId()
        }
    }

    /**
     * Inflates the card layout and wires it through init before handing it to the base class.
     */
    override fun initContainerView(): View {
        val view = View.inflate(mContext, R.layout.hq_fund_hot_topic_view_item, null)
        init(view)
        return view
    }

    /**
     * Forces lastColorSign to MIN_VALUE so that applyTrendColors does not return early and picks
     * up the new theme's colours for the same sign. The rows are then restyled and reset to "--",
     * and they show data again only on the next refresh.
     */
    override fun notifyThemeChanged() {
        val tmpSign = lastColorSign
        lastColorSign = Integer.MIN_VALUE
        applyTrendColors(tmpSign)
        tabSegment.notifyThemeChanged()
        viewHolders.forEach { holder ->
            holder.applyTheme()
        }
        resetTopicViews()
    }

    /**
     * Stops the current view model and removes both curve clients from QueueManagement while the
     * card is in the background.
     */
    override fun onBackground() {
        super.onBackground()
        currentViewModel?.stopRequest()
        QueueManagement.removeClient(realtimeClient)
        QueueManagement.removeClient(klineClient)
    }

    /**
     * Adds the theme listener again; onRemove is the only place it is taken off.
     */
    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        ThemeManager.addThemeChangeListener(this)
    }

    /**
     * Returns {"stock": ["fundCode,fundMarkId", ...]} built from the topic list, using "" for null
     * parts, such as "F,M". It returns null when the list is null or empty, which includes the
     * whole time the first tab is shown, unless an earlier parse left a list behind.
     */
    override fun onGetData(): JSONObject? {
        if (topicDataList.isNullOrEmpty()) {
            return null
        }
        val jsonObject = JSONObject()
        val jsonArray = JSONArray()
        for (data in topicDataList!!) {
            jsonArray.put("${data.fundCode ?: ""},${data.fundMarkId ?: ""}")
        }
        jsonObject.put("stock", jsonArray)
        return jsonObject
    }

    override fun onRemove() {
        super.onRemove()
        ThemeManager.removeThemeChangeListener(this)
    }

    /**
     * Picks the source for the rows: the realtime snapshot on the first tab when data is an
     * HQDataModel, the parsed topic list on the other tabs, and empty rows otherwise.
     */
    override fun refreshView() {
        if (selectedTabIndex == TAB_FIRST && currentViewModel?.data is HQDataModel) {
            refreshRealtimeList()
        } else if (selectedTabIndex != TAB_FIRST) {
            refreshTopicList()
        } else {
            // 如果没有快照数据，显示空
            resetTopicViews()
        }
    }

    /**
     * Sends the "more" statistic tagged with the current tab's title.
     */
    override fun sendJumpMoreCbasContent(newCbas: String) {
        NewCBASBuilder()
                .addParam("type", currentViewModel?.jsonModel?.title)
                .send(newCbas)
    }

    override fun setExtData(extData: LinkedTreeMap<String, Any?>?) {
        super.setExtData(extData)
    }

    /**
     * Ignores data whose id is not the selected tab's id. For the month ids, a SimpleHttpDataModel
     * reply is parsed into topicDataList, or clears it when checkDataIsSuccess fails. For the
     * realtime id, data from a model that is no longer current is dropped without a refresh;
     * otherwise it is stored on currentViewModel. refreshView then runs.
     */
    override fun updateUI(vmId: String?, data: BaseDataModel?) {
        if (vmId == null || selectedTabIndex < 0 || selectedTabIndex >= tabIds.size || vmId != tabIds[selectedTabIndex]) return
        if (data != null && data is SimpleHttpDataModel && (VM_ID_THREE_MONTH == vmId || vmId == VM_ID_ONE_MONTH)) {
            if (checkDataIsSuccess(data.result, data.resultCode)) {
                parseData(data.result)
            } else {
                topicDataList = null
            }
        }
        if (vmId == VM_ID_REALTIME && data != null) {
            if (findViewModelById(vmId) != currentViewModel) {
                return
            }
            currentViewModel?.setData(data)
        }
        refreshView()
    }

    /**
     * Views of one row, looked up by shared ids inside the row's layout. applyTheme runs once when
     * the holder is created and again on every theme change.
     */
    inner class HotTopicViewHolder(itemView: ViewGroup) {

        var itemView: ViewGroup
        val nameView: TextView
        val rateView: TextView
        val companyView: TextView
        val chartView: LineChart

        init {
            this.itemView = itemView
            nameView = itemView.findViewById(R.id.topic_name)
            rateView = itemView.findViewById(R.id.topic_zhangfu)
            companyView = itemView.findViewById(R.id.top_commpany_name)
            chartView = itemView.findViewById(R.id.top_company_line_chart)
            applyTheme()
        }

        /**
         * applyRiseFallColor sets the rate background from the current text. The rate text colour
         * is then set to the tab bar colour, even when the text is "--".
         */
        fun applyTheme() {
            nameView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
            rateView.typeface = FontManager.getInstance().moneyTypeface
            applyRiseFallColor(rateView, rateView.text as String?)
            rateView.setTextColor(SkinManager.getInstance().getColor(R.color.common_tab_bar_text_color))
            companyView.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
        }
    }

    companion object {

        const val TAG = "HotTopicViewItem"
        const val TAB_FIRST = 0
        const val TAB_SECOND = 1
        const val TAB_THIRD = 2
        const val INDEX_KEY = "index"

        const val DEFAULT_VALUE = 0.0

        /**
         * Formats a rate to two decimals after cutting everything from the first '%': "3.456%"
         * gives "3.46". Null or empty gives "". Text that does not parse is returned as cut, so
         * "abc%" gives "abc". The output uses the default locale's decimal separator.
         */
        fun formatRiseValue(riseValue: String?): String {
            var start = riseValue
            if (start == null || start.isEmpty()) {
                return ""
            }

            try {
                if (start.contains("%")) {
                    start = start.split("%")[0]
                }

                val format = java.lang.Double.parseDouble(start)

                return String.format("%.2f", format)
            } catch (exception: Exception) {
                return start
            }

        }
    }
}
