/*
 * Shows one fund's detail: its name, an optional introduction, a line chart of percentage change
 * over five selectable periods, and a vertical table of fund figures. setParam reads a HashMap of
 * strings into the fund fields, builds the table, may fetch the introduction over HTTP, and calls
 * requestData. requestData sends market requests through minuteClient for the real-time tab or
 * klineClient for the other tabs. Their replies go to handleData, which fills forward, converts
 * prices to change percentages, formats x labels and posts the chart update to GlobalHandler.
 * timeIndex is shared state that selects the request kind, the point count, the axis labels and
 * the date format. The views are lateinit and bound in initViews, so content-view creation must
 * run before setParam and onForeground touch them.
 */
package com.evtanix.ifind.market.first.page

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.exception.QueueFullException
import com.evtanix.hexinuilib.component.customchart.view.TouchProcessLineChartView
import com.evtanix.hexinuilib.component.customview.CustomQMUITabSegment
import com.evtanix.hexinuilib.component.scrollview.CustomNestedScrollView
import com.evtanix.hexinuilib.component.text.ExpandTextView
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.component.view.ShadowDrawable
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.curve.CurveObjRobustExcept
import com.evtanix.ifind.market.detail.fund.FundTableVertical
import com.evtanix.ifind.market.detail.fund.FundTemplate
import com.evtanix.ifind.market.detail.fund.FundTypeBean
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.first.chart.FundItemBean
import com.evtanix.ifind.market.first.chart.FundLineChartPopView
import com.evtanix.ifind.market.first.page.fund.model.HotTopicIntroduceModel
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCurveStruct
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.qmuiteam.qmui.widget.QMUITabSegment

import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * The page is its own tab-click, chart-selection and theme listener. It registers with
 * ThemeManager in initViews and unregisters in onRemove.
 */
class HotFundDetailPage : AbstractPage(), QMUITabSegment.OnTabClickListener,
    OnChartValueSelectedListener, OnThemeChangeListener {
    private val logTag = "HotFundDetailPage"

    /**
     * These colours are read once from the current skin at construction. Only assistColor is read
     * again, in applyTheme, so the others keep the skin that was active when the page was built.
     */
    private var textColorSecond = 0
    private var axisTextColor = 0
    private var mainLineColor = 0
    private var assistColor = 0
    private var blueColor = 0
    private var riseColor = 0
    private var dropColor = 0
    private var mainTextColor = 0

    /**
     * Pixel sizes are read from resources in initViews and stay 0 until then. initChart uses dp5Px
     * for the chart's offsets, so the read has to come first.
     */
    private var dp5Px = 0f
    private var dp10Px = 0f
    /**
     * This is the number of x slots on the chart. setChartData sets it to minuteCount for the
     * real-time tab and to the data length otherwise, and axisFormatter uses it to find the last
     * slot.
     */
    private var xAxisCount = 0
    private val lineWidth = 1.5F
    /**
     * These hold the latest curve arrays. A minute reply with firstIndex > 0 merges into them
     * through appendOrSetData, and a kline reply replaces them.
     */
    private var priceData = DoubleArray(0)
    private var timeData = DoubleArray(0)

    /**
     * This is used both as the left axis spacing and, negated, as a label offset.
     */
    private var axisMinOffset = 10f
    private var axisTextSize = 10f
    /**
     * This runs from 0 to 4 and indexes tabTitles, tabCodes and periodCounts in step. A value of 0
     * means the real-time minute curve, and any other value means kline data.
     */
    private var timeIndex = 0

    /**
     * This is the gradient under the line. It is built in applyTheme, which must run before
     * setChartData first creates a LineDataSet, because that dataset takes this drawable.
     */
    private lateinit var fillDrawable: GradientDrawable

    /**
     * The titles read real-time, one month, three months, one year and three years. Their order
     * must match tabCodes and periodCounts.
     */
    private val tabTitles =
        arrayOf("实时", "近一月", "近三月", "近一年", "近三年")

    /**
     * onTabClick sends the code at the clicked index as a CbasModel.
     */
    private val tabCodes =
        arrayOf("shishi", "jinyiyue", "jinsanyue", "jinyinian", "jinsannian")
    /**
     * This is passed as the type argument of the CbasModel sent from jumpToStockDetail.
     */
    private val fenshiType = "fenshi"
    private val dayFormat = "yyyyMMdd"

    /**
     * This is read in initViews. It is appended to the period title and used as the sub-item name
     * in the pop view.
     */
    private var riseAndDropLabel = ""

    private lateinit var fundNameTv: TextView

    private lateinit var fundRiseTitle: TextView
    private lateinit var fundRiseValue: TextView

    /**
     * These are filled from setParam. An empty stockCode stops onForeground from requesting, and
     * jumpToStockDetail needs both fundName and stockCode.
     */
    private var fundName = ""
    private var fundIntro = ""
    private var stockCode = ""
    private var thsCode = ""
    private var marketId = ""

    private lateinit var fundIntroduce: ExpandTextView
    private lateinit var rlFundLineChart: RelativeLayout
    private lateinit var llFundInfoBackground: RelativeLayout

    private lateinit var fundTableVertical: FundTableVertical
    private lateinit var fundRiseLineChart: TouchProcessLineChartView

    private val pendingValues = ArrayList<Float>()

    /**
     * Both lists are replaced only inside the runnable posted by handleData. Index i in each list
     * lines up with the chart entry at x = i, and onValueSelected depends on that.
     */
    private var lineDateList = ArrayList<String>()
    private var lineValueList = ArrayList<Float>()

    private lateinit var fundPopView: FundLineChartPopView
    /**
     * axisFormatter shows these only at the first and last x slot.
     */
    private var axisStartLabel = ""
    private var axisEndLabel = ""

    private val minuteCount = 241
    private val klineCount24 = 24
    private val weekCount = 70
    private val yearCount = 277
    private val allCount = 829

    /**
     * This is indexed by timeIndex. requestData receives the count and buildKlineParam sends it.
     * For example, timeIndex 3 gives 277, which becomes "klinecount=-277". The minute path ignores
     * the count.
     */
    private val periodCounts = arrayOf(
        minuteCount,
        klineCount24,
        weekCount,
        yearCount,
        allCount
    )
    /**
     * This is the MM/dd date of the minute data. onValueSelected puts it in front of the time in
     * the pop view.
     */
    private var fenshiDate = ""

    /**
     * This is ext data 6 of the last accepted kline reply. When it is a Double, it is the base for
     * calcChangePercent on kline tabs.
     */
    private var extData: Any? = null

    private lateinit var llFundTableHeader: LinearLayout

    private lateinit var changeTimeTab: CustomQMUITabSegment

    private lateinit var nestedScrollView: CustomNestedScrollView

    private var fundTypeBean: FundTypeBean? = null
    private val defaultLines = 20

    /**
     * These are the fixed start and end axis labels for the real-time tab.
     */
    private val openTime = "09:30"
    private val closeTime = "15:00"

    private lateinit var fundIconIv: ImageView

    /**
     * The colours come from whatever skin SkinManager holds when the page is constructed.
     */
    init {
        textColorSecond = SkinManager.getInstance().getColor(R.color.common_second_text_color)
        axisTextColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color)
        mainLineColor = SkinManager.getInstance().getColor(R.color.common_main_line_color)
        assistColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color)
        blueColor = SkinManager.getInstance().getColor(R.color.ifind_blue_4691EE)
        riseColor = SkinManager.getInstance().getColor(R.color.color_hangqing_red)
        dropColor = SkinManager.getInstance().getColor(R.color.color_hangqing_green)
        mainTextColor = SkinManager.getInstance().getColor(R.color.common_main_text_color)
    }

    override fun onContentViewCreated(view: View) {
        initViews(view)
    }

    /**
     * The order matters. Dimensions are read before initChart, which uses dp5Px. All views are
     * bound before the init helpers. applyTheme runs last because it needs the chart, the pop view
     * and both backgrounds, and it creates fillDrawable.
     */
    private fun initViews(contentView: View) {
        // This registration is paired with removeThemeChangeListener in onRemove.
        ThemeManager.addThemeChangeListener(this)
        dp5Px = context.resources.getDimension(R.dimen.DP_5)
        dp10Px = context.resources.getDimension(R.dimen.DP_10)

        riseAndDropLabel = context.resources.getString(R.string.market_rise_and_drop)

        fundNameTv = contentView.findViewById(R.id.tv_fund_name)
        fundIntroduce = contentView.findViewById(R.id.tv_fund_content)
        rlFundLineChart = contentView.findViewById(R.id.rl_line_chart)

        fundRiseTitle = contentView.findViewById(R.id.tv_fund_rise_title)
        fundRiseValue = contentView.findViewById(R.id.tv_fund_rise_value)

        fundTableVertical = contentView.findViewById(R.id.mySelfCodeTable)

        llFundInfoBackground = contentView.findViewById(R.id.llFundInfoBackground)
        fundRiseLineChart = contentView.findViewById(R.id.fund_line_chart)

        llFundTableHeader = contentView.findViewById(R.id.llFundTableHeader)
        changeTimeTab = contentView.findViewById(R.id.tab_fund_time)
        fundPopView = contentView.findViewById(R.id.line_chart_pop)

        nestedScrollView = contentView.findViewById(R.id.nestedScrollView)
        fundIconIv = contentView.findViewById(R.id.iv_fund_icon)
        // The icon and the name both lead to the same jump, which does nothing until setParam has
        // supplied a name and a stock code.
        fundIconIv.setOnClickListener {
            jumpToStockDetail()
        }
        fundNameTv.setOnClickListener {
            jumpToStockDetail()
        }
        initChart()
        initTab()
        initPopView()

        applyTheme()
    }

    /**
     * This runs at setup and on every theme change. It re-creates fillDrawable and both shadow
     * backgrounds from the current skin, then redraws the chart with the data it already holds.
     */
    private fun applyTheme() {
        fundPopView.onThemeChangeListener()
        // 渐变终点为全透明
        fillDrawable =
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    Color.parseColor("#FF4691EE"),
                    if (ThemeManager.isNightTheme()) 0 else 0x00FFFFFF
                )
            )

        // createBackgroundShadow builds a new drawable on each call, so the two views do not share
        // one instance.
        llFundInfoBackground.background = createBackgroundShadow()
        rlFundLineChart.background = createBackgroundShadow()
        // assistColor is read again because new datasets and pop-view items take it.
        assistColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color)
        fundRiseLineChart.notifyDataSetChanged()
        fundRiseLineChart.invalidate()
    }

    /**
     * Sets up the period segment with tabTitles, skin colours and a stroked rounded border. It
     * selects index 0, which matches the default timeIndex; setParam may select a different tab
     * later.
     */
    private fun initTab() {
        val context = context
        changeTimeTab.apply {
            reset()
            setMode(0)
            tabTitleArray = tabTitles

            normalColor = SkinManager.getInstance().getColor(R.color.transparent)
            highColor = SkinManager.getInstance().getColor(R.color.common_main_line_color)
            normalTextColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color)
            highTextColor = SkinManager.getInstance().getColor(R.color.common_main_text_color)

            radius = context.resources.getDimensionPixelSize(R.dimen.DP_4).toFloat()
            textSize = context.resources.getDimension(R.dimen.DP_13).toInt()
            paddingValue = context.resources.getDimensionPixelSize(R.dimen.DP_10)

            val borderStrokeWidth =
                context.resources.getDimension(R.dimen.DP_1).toInt()
            val borderStrokeCornerRadius =
                context.resources.getDimensionPixelSize(R.dimen.DP_4).toFloat()

            // The border uses a DP_1 stroke in the main line colour with DP_4 corners.
            val drawable: Drawable = HxDrawableUtil.Builder(0)
                .stroke(
                    borderStrokeWidth,
                    SkinManager.getInstance().getColor(R.color.common_main_line_color)
                )
                .cornerRadius(borderStrokeCornerRadius).build()

            setBackground(drawable)

            createTab()
            setItemSpaceInScrollMode(0)
            setOnTabClickListener(this@HotFundDetailPage)
            setmSelectedIndex(0)
            setHasIndicator(false)
            notifyDataChanged()
        }
    }

    /**
     * Scaling and pinch zoom are off while touch stays on. The page handles value selection, and
     * chartGestureListener clears the highlight when a gesture ends. A vertical limit line marks
     * the middle x slot, and the right axis prints an empty string for every value, so only the
     * left axis shows labels.
     */
    private fun initChart() {
        fundRiseLineChart.setScaleEnabled(false)
        fundRiseLineChart.setPinchZoom(false)
        fundRiseLineChart.description.g(false)
        fundRiseLineChart.setTouchEnabled(true)
        fundRiseLineChart.isClickable = false
        fundRiseLineChart.setDrawBorders(false)
        fundRiseLineChart.legend.g(false)
        fundRiseLineChart.offsetTopAndBottom(dp5Px.toInt())
        fundRiseLineChart.setMinOffset(0f)
        fundRiseLineChart.setExtraOffsets(0f, dp5Px * 2, 0f, dp5Px)
        fundRiseLineChart.setOnChartValueSelectedListener(this)
        fundRiseLineChart.onChartGestureListener = chartGestureListener

        fundRiseLineChart.setLongClickCallBack(true)
        fundRiseLineChart.setLastDrawLines(true)

        val xAxis = fundRiseLineChart.xAxis
        xAxis.apply {
            i(axisTextSize)
            h(textColorSecond)
            n0(false)
            O0(XAxis.XAxisPosition.BOTTOM)
            f0(xAxisCount.toFloat())
            g0((xAxisCount - 1).toFloat())
            y0(xAxisCount, true)
            s0(1f)
            r0(true)
            //设置值格式化
            B0(axisFormatter)
            c0(mainLineColor)
            e0(1f)
            K0(true)
            // With xAxisCount still 0 at this point, the line starts at index 0. setChartData
            // moves it once data arrives.
            addLimitLine(xAxisCount / 2, this)
        }

        val leftAxis: YAxis = fundRiseLineChart.axisLeft
        leftAxis.apply {
            h(axisTextColor)
            i(axisTextSize)
            n0(true)
            u0(mainLineColor)
            w0(1f)
            y0(5, true)
            Y0(false)
            f1(axisMinOffset)
            e1(axisMinOffset)
            l(-axisMinOffset)
            c0(mainLineColor)
            e0(1f)
            m0(true)
            d1(YAxis.YAxisLabelPosition.INSIDE_CHART)
            C0("%")
        }

        val rightAxis: YAxis = fundRiseLineChart.axisRight
        rightAxis.apply {
            n0(true)
            u0(mainLineColor)
            w0(1f)
            y0(5, true)
            Y0(false)
            c0(mainLineColor)
            e0(1f)
            m0(true)
            d1(YAxis.YAxisLabelPosition.INSIDE_CHART)
            B0(IAxisValueFormatter { value, axis -> "" })
        }
    }

    /**
     * The pop view is placed DP_40 below the top of its parent.
     */
    private fun initPopView() {
        fundPopView.initPopView()
        fundPopView.setPopTopMargin(context.resources.getDimension(R.dimen.DP_40))
    }

    /**
     * Always starts by calling setChartData with the empty pendingValues list, so the old curve
     * disappears until a reply arrives. The real-time tab sends a frame request with the kline
     * client's id, then a plain and a buffered minute request with stock and market params. The
     * other tabs send a frame request with the minute client's id, work out a date range, then
     * send a plain and a buffered kline request.
     */
    private fun requestData(selectLineCount: Int) {
        setChartData(pendingValues)
        if (timeIndex == 0) {
            MarketRequest.sendFrameRequest(
                5308,
                1234,
                registerClient(klineClient)
            )

            MarketRequest.sendRequest(
                5308,
                1229,
                registerClient(minuteClient),
                buildCommonParam()
            )

            MarketRequest.sendBufferedRequest(
                5308,
                1229,
                registerClient(minuteClient),
                buildCommonParam()
            )
        } else {
            MarketRequest.sendFrameRequest(
                5308,
                1229,
                registerClient(minuteClient)
            )
            // The server clock is the default. A stored flag switches to the device clock.
            var serverTimeMS: Long = ServerTimeProvider.getCurrentTimeMillis()
            if (SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_name_use_local_time", "sp_key_use_local_time", false)) {
                serverTimeMS = System.currentTimeMillis()
            }
            // endTime starts as today's yyyyMMdd. That day's timestamp feeds getKLineStartTime, a
            // month-end day gets its start date reformatted, and endTime is then replaced by
            // parseDateTimeWithTrading for the request.
            var endTime = HexinUtils.formatTimestamp(
                serverTimeMS.toString(),
                dayFormat,
                true
            )
            val beginTime: Long = DateUtil.dateToTimestamp(endTime, dayFormat)
            var startTime = getKLineStartTime(beginTime)
            if (MarketUtil.isLastDayOfMonth(endTime, dayFormat)) {
                val nowTime: Long = DateUtil.dateToTimestamp(startTime, dayFormat)
                startTime = MarketUtil.formatDateOfTime(nowTime, dayFormat)
            }
            endTime =
                MarketUtil.parseDateTimeWithTrading(serverTimeMS, dayFormat)
            MarketRequest.sendRequest(
                5308,
                1234,
                registerClient(klineClient),
                buildKlineParam(selectLineCount, startTime, endTime)
            )

            MarketRequest.sendBufferedRequest(
                5308,
                1234,
                registerClient(klineClient),
                buildKlineParam(selectLineCount, startTime, endTime)
            )
        }
    }

    /**
     * 根据所选周期计算日K的起始日期
     */
    private fun getKLineStartTime(endTime: Long): String {
        // Tabs 1 to 4 pass (2, -1), (2, -3), (3, -1) and (3, -3) with endTime to
        // handleKLineStartTime. Any other timeIndex, including 0, returns an empty string.
        var startTime = ""
        when (timeIndex) {
            1 -> {
                startTime = MarketUtil.handleKLineStartTime(
                    2, -1,
                    endTime, dayFormat
                )
            }
            2 -> {
                startTime = MarketUtil.handleKLineStartTime(
                    2, -3,
                    endTime, dayFormat
                )
            }
            3 -> {
                startTime = MarketUtil.handleKLineStartTime(
                    3, -1,
                    endTime, dayFormat
                )
            }
            4 -> {
                startTime = MarketUtil.handleKLineStartTime(
                    3, -3,
                    endTime, dayFormat
                )
            }
        }
        return startTime
    }

    /**
     * Returns the queue's instance id for the client, or -1 when QueueFullException is thrown.
     * handleData compares reply ids with fresh calls here, so it depends on the same client
     * getting the same id each time.
     */
    private fun registerClient(client: NetWorkClinet): Int {
        var instanceId = -1
        try {
            instanceId = QueueManagement.getInstanceId(client)
        } catch (e: QueueFullException) {
            e.printStackTrace()
        }
        return instanceId
    }

    /**
     * 点击基金名称或者图标后跳转
     */
    private fun jumpToStockDetail() {
        // Both the name and the stock code are required. Otherwise a tap does nothing.
        if (!TextUtils.isEmpty(fundName) && !TextUtils.isEmpty(stockCode)) {
            val info = EQBasicStockInfo(fundName, stockCode)
            info.mHexinCode = thsCode
            info.mMarket = marketId
            // The goto action and the CBAS record both use frame 5233, and the record takes
            // thsCode as its extra target id.
            val eqGotoFrameAction =
                EQGotoFrameAction(1, 5233, false)
            val eqGotoParam = EQGotoParam(1, info)
            eqGotoParam.setValue(131, 2210)
            eqGotoParam.applyExtras()
            eqGotoFrameAction.setParam(eqGotoParam)
            val cbasJumpPageModel = CbasJumpPageModel()
            cbasJumpPageModel.setmFrameId("5233")
            cbasJumpPageModel.setExtraTargid(thsCode)
            val cbasModel =
                CbasModel(1, fenshiType, cbasJumpPageModel, info)
            CBASUtil.sendCbasModel(cbasModel)
            AppProvider.jumpUnKnowPage(eqGotoFrameAction)
        }
    }

    /**
     * Writes the name into the view and the title bar, and hides the intro card when fundIntro is
     * empty. The rise title joins the period title and the label; for example, timeIndex 2 gives
     * "近三月 " followed by riseAndDropLabel.
     */
    private fun refreshTitleAndIntro() {
        fundNameTv.text = fundName
        getTitleBarStruct()?.setTitle(fundName)
        if (!TextUtils.isEmpty(fundIntro)) {
            fundIntroduce.text = fundIntro
            llFundInfoBackground.visibility = View.VISIBLE
        } else {
            llFundInfoBackground.visibility = View.GONE
        }
        fundRiseTitle.text = tabTitles[timeIndex] + " " + riseAndDropLabel
    }

    /**
     * Minute replies go to handleData with isIndexLine false. request is empty because sending is
     * done by requestData.
     */
    private val minuteClient = object : NetWorkClinet {
        override fun receive(struct: StuffBaseStruct?) {
            handleData(struct, false)
        }

        override fun request() {
        }
    }

    /**
     * Kline replies go to handleData with isIndexLine true.
     */
    private val klineClient = object : NetWorkClinet {
        override fun receive(struct: StuffBaseStruct?) {
            handleData(struct, true)
        }

        override fun request() {
        }
    }

    /**
     * Only StuffCurveStruct replies are handled. An invalid value from getPrevCloseValue drops the
     * reply, as does any missing data column. The reply's instanceId picks the source: minute data
     * merges at firstIndex, and kline data replaces the arrays. Values are then filled forward and
     * turned into change percentages, x labels are built, and all chart and list writes are posted
     * to GlobalHandler.
     */
    private fun handleData(struct: StuffBaseStruct?, isIndexLine: Boolean) {
        if (struct is StuffCurveStruct) {
            val curveStruct = struct
            val errorStatus = MarketUtil.getPrevCloseValue(curveStruct)
            if (CurveObjRobustExcept.isInvalidNumber(errorStatus)) {
                return
            }
            val firstIndex = curveStruct.firstIndex
            // Kline replies read column 11, and minute replies read column 10.
            val klineIndex = if (isIndexLine) 11 else 10
            //references index 价格
            var referencesIndexVector = curveStruct.getData(klineIndex)
            //时间
            val timeSrcVector = curveStruct.getData(1)
            var closingPriceVector = curveStruct.getData(1)
            if (referencesIndexVector == null || timeSrcVector == null || closingPriceVector == null) {
                return
            }
            // Only the real-time tab records the MM/dd date and rounds to 4 places.
            if (timeIndex == 0) {
                fenshiDate = MarketUtil.formatDateFromTimeArray(timeSrcVector, "MM/dd")
                //fill date
                MarketUtil.roundDataWithPrecision(timeSrcVector, closingPriceVector, 4)
            }
            // A reply whose id matches neither client leaves priceData and timeData as they were
            // and redraws them.
            if (curveStruct.instanceId == registerClient(minuteClient)) {
                // A positive firstIndex marks a partial update. appendOrSetData combines it with
                // the arrays held from earlier replies.
                if (firstIndex > 0) {
                    referencesIndexVector =
                        MarketUtil.appendOrSetData(referencesIndexVector, priceData, firstIndex)
                    closingPriceVector = MarketUtil.appendOrSetData(closingPriceVector, timeData, firstIndex)
                }
                priceData = referencesIndexVector!!
                timeData = closingPriceVector!!
            } else if (curveStruct.instanceId == registerClient(klineClient)) {
                // Kline replies flagged as real data are ignored, so only the requested history
                // sets the curve.
                if (curveStruct.isRealData) {
                    return
                }
                // This is kept for the change-percent base below.
                extData = curveStruct.getExtData(6)
                priceData = referencesIndexVector
                timeData = closingPriceVector
            }
            // fillForwardValues reads priceData and writes into yAxisArray, so the copy keeps the
            // input intact while the output is built. priceData then takes the processed copy.
            val tempData = priceData
            val yAxisArray = Arrays.copyOf(tempData, tempData.size)
            MarketUtil.fillForwardValues(firstIndex, errorStatus, priceData, yAxisArray)

            priceData = Arrays.copyOf(yAxisArray, yAxisArray.size)

            val values = ArrayList<Float>()
            if (timeIndex == 0) {
                // -2.147483648E9 is Int.MIN_VALUE as a double. With that base no rise rate is
                // calculated, and yAxisArray keeps the values from fillForwardValues.
                if (errorStatus != -2.147483648E9) {
                    MarketUtil.calcChangePercent(
                        priceData,
                        yAxisArray,
                        errorStatus
                    )
                }
            } else {
                // If extData is not a Double, no percentage is computed and the forward-filled
                // values are charted as they are.
                val result: Any? = extData
                if (result is Double) {
                    MarketUtil.calcChangePercent(priceData, yAxisArray, result)
                }
            }
            // Entry x values come from this order, so values[i] sits at x = i.
            for (p in yAxisArray) {
                values.add(p.toFloat())
            }

            val temp = ArrayList<String>()
            // Minute times go through formatTimeOfDay. Kline times are yyyyMMdd numbers turned
            // into yyyy/MM/dd; for example, 20240105.0 becomes "2024/01/05".
            for (`val` in timeData) {
                if (timeIndex == 0) {
                    temp.add(
                        MarketUtil.formatTimeOfDay(
                            `val`
                        )
                    )
                } else {
                    temp.add(
                        HexinUtils.formatTimestamp(
                            DateUtil.dateToTimestamp(
                                `val`.toInt().toString(),
                                dayFormat
                            ).toString(), "yyyy/MM/dd", true
                        )
                    )
                }
            }
            // The lists are cleared and refilled inside the runnable, so the formatter and the
            // selection handler see one reply's data together.
            GlobalHandler.post(Runnable {
                lineValueList.clear()
                lineValueList.addAll(values)
                lineDateList.clear()
                lineDateList.addAll(temp)
                setChartData(lineValueList)
                updateRiseValue()
            })
        }
    }

    /**
     * The real-time tab keeps 241 slots, so a partial trading day only fills the left part of the
     * chart. Other tabs fit the data; for example, 60 points give xAxisCount 60, a limit line at
     * 30, and labels at x 0 and 59. Axis labels change only when lineDateList has entries.
     */
    private fun setChartData(fundData: List<Float>) {
        xAxisCount = if (timeIndex == 0) minuteCount else fundData.size
        val xAxis: XAxis = fundRiseLineChart.xAxis
        xAxis.apply {
            f0(xAxisCount.toFloat())
            g0((xAxisCount - 1).toFloat())
            y0(xAxisCount, true)
        }
        if (!lineDateList.isEmpty()) {
            if (timeIndex == 0) {
                axisStartLabel = openTime
                axisEndLabel = closeTime
            } else {
                axisStartLabel = lineDateList[0]
                axisEndLabel = lineDateList[lineDateList.size - 1]
            }
        }
        addLimitLine(xAxisCount / 2, xAxis)

        val yVals = ArrayList<Entry>()
        var index = 0
        for (value in fundData) {
            yVals.add(Entry(index.toFloat(), value))
            index++
        }
        // An existing first dataset gets the new entries and the chart is notified. Otherwise a
        // LineDataSet is built once from blueColor, lineWidth, assistColor and fillDrawable, and
        // later calls reuse it.
        if (fundRiseLineChart.data != null && fundRiseLineChart.data.m() > 0) {
            val set1 = fundRiseLineChart.data.k(0) as LineDataSet
            set1.R1(yVals)
            fundRiseLineChart.data.E()
            fundRiseLineChart.notifyDataSetChanged()
            fundRiseLineChart.invalidate()
        } else {

            val set1 = LineDataSet(yVals, "")
            set1.apply {
                g(YAxis.AxisDependency.LEFT)
                z1(blueColor)
                h2(1.5f)
                D(false)
                A2(false)
                z2(false)
                U1(assistColor)
                c2(lineWidth)
                a2(false)
                b2(true)
                g2(fillDrawable)
                e1(true)
                E2(LineDataSet.Mode.CUBIC_BEZIER) // LINEAR 正常，CUBIC_BEZIER平滑处理
                y2(0.1f)
                B2 { dataSet, dataProvider ->
                    fundRiseLineChart.axisLeft.y()
                }
            }

            val fundData = LineData(set1)

            fundRiseLineChart.data = fundData
            fundRiseLineChart.invalidate()
        }
    }

    /**
     * Shows the last change value. Positive values get riseColor and a plus sign, for example
     * 1.234f becomes "+1.23%". Zero gets mainTextColor, and negative values get dropColor. An
     * empty list leaves the text unchanged.
     */
    private fun updateRiseValue() {
        if (!lineValueList.isEmpty()) {
            val lastValue = lineValueList[lineValueList.size - 1]
            if (lastValue > 0f) {
                fundRiseValue.setTextColor(riseColor)
                fundRiseValue.text = "+" + String.format("%.2f", lastValue) + "%"
            } else if (lastValue == 0f) {
                fundRiseValue.setTextColor(mainTextColor)
                fundRiseValue.text = String.format("%.2f", lastValue) + "%"
            } else {
                fundRiseValue.setTextColor(dropColor)
                fundRiseValue.text = String.format("%.2f", lastValue) + "%"
            }
        }
    }

    /**
     * Lines end in CRLF. For example, stockCode "A1" and marketId "7" give
     * "stockcode=A1\r\nmarketid=7\r\n".
     */
    private fun buildCommonParam(): String {
        return String.format(
            "stockcode=%s\r\nmarketid=%s\r\n",
            stockCode,
            marketId
        )
    }

    /**
     * This adds the date range to the common fields. The count gets a minus sign in front, the
     * period is always 5, and "addid=19," ends the string; for example, a count of 70 gives
     * "klinecount=-70".
     */
    private fun buildKlineParam(
        selectLineCount: Int,
        beginTime: String,
        endTime: String
    ): String {
        return String.format(
            "stockcode=%s\r\nmarketid=%s\r\nklinebegintime=%s\r\nklineendtime=%s\r\n" +
                    "klinecount=-%s\r\nklineperiod=5\r\naddid=19,",
            stockCode,
            marketId,
            beginTime,
            endTime,
            selectLineCount
        )
    }

    /**
     * The colours are read at call time, so applyTheme picks up the current skin. Shadow size and
     * offset are both DP_4.
     */
    private fun createBackgroundShadow(): ShadowDrawable {
        val context = context
        val shadowSize = context.resources.getDimensionPixelOffset(R.dimen.DP_4)
        val shadowOffset = context.resources.getDimensionPixelOffset(R.dimen.DP_4)
        val drawable = ShadowDrawable(shadowSize, shadowOffset)
        drawable.setShadowAndInnerColorWithAlpha(
            SkinManager.getInstance().getColor(R.color.common_main_line_color),
            SkinManager.getInstance().getColor(R.color.common_content_bg),
            true
        )
        return drawable
    }

    /**
     * Each return to the foreground reloads the table and the current period's curve, but only
     * once a stock code is known. The intro card is re-shown or hidden from fundIntro.
     */
    override fun onForeground(type: Int) {
        super.onForeground(type)
        val stockCodeEmpty: Boolean = TextUtils.isEmpty(stockCode)
        if (!stockCodeEmpty) {
            fundTableVertical.request()
            requestData(periodCounts[timeIndex])
        }
        if (TextUtils.isEmpty(fundIntro)) {
            llFundInfoBackground.visibility = View.GONE
        } else {
            llFundInfoBackground.visibility = View.VISIBLE
            fundIntroduce.updateEmptyText(fundIntro)
        }
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
    }

    /**
     * Frame requests go out for both clients' ids before the theme listener is removed.
     */
    override fun onRemove() {
        super.onRemove()
        MarketRequest.sendFrameRequest(
            5308,
            1234,
            registerClient(klineClient)
        )
        MarketRequest.sendFrameRequest(
            5308,
            1229,
            registerClient(minuteClient)
        )
        ThemeManager.removeThemeChangeListener(this)
    }

    /**
     * Tapping the current tab does nothing. Otherwise the period changes, its code is sent, and
     * data is requested with that period's count. For example, index 1 sends "jinyiyue" and
     * requests 24.
     */
    override fun onTabClick(index: Int) {
        Log.d(logTag, "tabClick:$index")
        if (timeIndex != index) {
            timeIndex = index
            CBASUtil.sendCbasModel(
                CbasModel(
                    tabCodes[index]
                )
            )
            requestData(periodCounts[timeIndex])
            fundRiseTitle.text = tabTitles[timeIndex] + " " + riseAndDropLabel
        }
    }

    /**
     * Builds a LimitLine at x = index and gives it to the axis. setChartData calls this on every
     * update, so for the real-time tab it sits at 241 / 2 = 120.
     */
    private fun addLimitLine(index: Int, xAxis: XAxis) {
        val ll = LimitLine(index.toFloat())
        ll.y(mainLineColor)
        ll.z(1f)
        xAxis.Y()
        xAxis.m(ll)
    }

    /**
     * Only the end of a gesture does any work: it clears the highlight and calls updatePosition
     * with null on the pop view.
     */
    private val chartGestureListener = object : OnChartGestureListener {
        override fun onChartDoubleTapped(me: MotionEvent?) {
        }

        override fun onChartSingleTapped(me: MotionEvent?) {
        }

        override fun onChartTranslate(
            me: MotionEvent?,
            dX: Float,
            dY: Float
        ) {
        }

        override fun onChartScale(
            me: MotionEvent?,
            scaleX: Float,
            scaleY: Float
        ) {
        }

        override fun onChartLongPressed(me: MotionEvent?) {
        }

        override fun onChartGestureStart(
            me: MotionEvent?,
            lastPerformedGesture: ChartTouchListener.ChartGesture?
        ) {
        }

        override fun onChartFling(
            me1: MotionEvent?,
            me2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ) {
        }

        override fun onChartGestureEnd(
            me: MotionEvent?,
            lastPerformedGesture: ChartTouchListener.ChartGesture?
        ) {
            fundRiseLineChart.highlightValues(null)
            fundPopView.updatePosition(0f, null)
        }
    }

    /**
     * The integer of e.i() indexes both lists, and each lookup is checked against that list's
     * size. On the real-time tab the name is fenshiDate, a space and the time label. Positive
     * values get a plus sign, while zero and negative values do not. The pop view is placed at
     * h.i() + 1.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        if (e == null || h == null) return
        val item = FundItemBean()
        item.type = assistColor

        if (e.i().toInt() < lineDateList.size) {
            if (timeIndex == 0) {
                item.name = "$fenshiDate ${lineDateList[e.i().toInt()]}"
            } else {
                item.name = lineDateList[e.i().toInt()]
            }
        }
        if (e.i().toInt() < lineValueList.size) {
            val temp =
                FundItemBean.SubFundItemBean(riseAndDropLabel)
            if (lineValueList[e.i().toInt()] > 0) {
                temp.value = "+" + String.format(
                        "%.2f",
                        lineValueList[e.i().toInt()]
                    ) + "%"
            } else {
                temp.value = String.format(
                        "%.2f",
                        lineValueList[e.i().toInt()]
                    ) + "%"
            }
            item.subItem = temp
        }
        fundPopView.updatePosition(h.i() + 1, item)
    }

    override fun onNothingSelected() {
    }

    /**
     * Only the first and last slots get text. For example, with xAxisCount 241 on the real-time
     * tab, x 0 shows "09:30", x 240 shows "15:00", and every other slot is blank.
     */
    private val axisFormatter =
        IAxisValueFormatter { value, _ ->
            if (value == 0f) {
                axisStartLabel
            } else if (value == xAxisCount.toFloat() - 1) {
                axisEndLabel
            } else {
                ""
            }
        }

    override fun getLayoutResId(): Int = R.layout.hot_fund_detail_page_layout

    /**
     * A new struct is built on each call. The title is set only for a non-empty fundName, and the
     * right view is whatever the module manager returns for event 54, cast to a nullable View.
     */
    override fun getTitleBarStruct(): TitleBarStruct? {
        val result = TitleBarStruct()
        if (!TextUtils.isEmpty(fundName)) {
            result.setTitle(fundName)
        }
        val moduleEvent = ModuleEvent(
            54,
            context
        )
        moduleEvent.putExtra("first_in_search_page_tab_index", 1)
        result.setRightView(
            HxModuleManager.getInstance().getResult("ifind", moduleEvent) as View?
        )
        if (!TextUtils.isEmpty(fundName)) {
            result.setTitle(fundName)
        }
        return result
    }

    /**
     * Reads the keys name, thsCode, info, stockCode, marketId and index from a HashMap value. A
     * supplied info is used directly; without it the introduction is fetched when thsCode is
     * known, which is why thsCode is read first. stockCode and marketId are both set before
     * requestData builds its params. Integer.parseInt throws on a non-numeric index.
     */
    override fun setParam(param: EQParam?) {
        super.setParam(param)
        if (param == null || param.getValue() !is HashMap<*, *>) return

        val map = param.getValue() as HashMap<String, String>
        if (map.get("name") != null) {
            fundName = map.get("name").toString()
        }

        // This local shadows the field, hence the this.thsCode writes below.
        val thsCode = map.get("thsCode")

        if (!TextUtils.isEmpty(thsCode)) {
            this.thsCode = thsCode.toString()
        }

        if (map.get("info") != null) {
            fundIntro = map.get("info").toString()
        } else if (!TextUtils.isEmpty(this.thsCode)) {
            requestIntroduce(this.thsCode)
        }

        if (map.get("stockCode") != null) {
            stockCode = map.get("stockCode").toString()
            initTable(stockCode)
        }

        if (map.get("marketId") != null) {
            marketId = map.get("marketId").toString()
        }

        if (map.get("index") != null) {
            val index = map.get("index")
            timeIndex = Integer.parseInt(index)
            changeTimeTab.selectTab(timeIndex)
        }

        refreshTitleAndIntro()

        xAxisCount = periodCounts[timeIndex]
        requestData(xAxisCount)
    }

    /**
     * This is created on first use by requestIntroduce and reused after that.
     */
    private var introduceRequest: GsonBaseRequestImp? = null

    /**
     * When introduceRequest is null, the elvis branch creates it; an existing one has stopRequest
     * called first. Only a reply with code 1 and an entry for this thsCode changes fundIntro and
     * the card's visibility. onFailed leaves the page unchanged.
     */
    private fun requestIntroduce(thsCode: String) {
        if (TextUtils.isEmpty(thsCode)) return

        introduceRequest?.stopRequest()
            ?: let {
                introduceRequest =
                    GsonBaseRequestImp("hotTopicIntroduceRequest", HotTopicIntroduceModel::class.java)
            }

        val requestModel = HttpRequestModel()
        requestModel.setUrlStr(MarketUtil.getUrlByKey("hotTopicIntroduceRequest"))
        requestModel.setCookie(HxModuleManager.getInstance().getResult("ifind",
            ModuleEvent(17)) as String?)
        val postParams: MutableMap<String, String> = LinkedHashMap()
        postParams.put("thsCodes", thsCode)
        requestModel.setPostParams(postParams)

        requestModel.setTimeout(5000)
        introduceRequest?.startRequest(
            requestModel,
            object : BaseRequest.IOnParseFinishListener<HotTopicIntroduceModel> {
                override fun onParseFinish(data: HotTopicIntroduceModel?) {
                    if (data != null && data.code == 1) {
                        val fundIntros = data.data as MutableMap<String, String>?
                        if (fundIntros != null && fundIntros.isNotEmpty()) {
                            val intro = fundIntros.get(thsCode)
                            if (intro != null) {
                                fundIntro = intro
                                if (TextUtils.isEmpty(fundIntro)) {
                                    llFundInfoBackground.visibility = View.GONE
                                } else {
                                    llFundInfoBackground.visibility = View.VISIBLE
                                    fundIntroduce.updateText(fundIntro)
                                }
                            }
                        }
                    }
                }

                override fun onFailed(canToast: Boolean) {
                }
            }, null, false
        )
    }

    /**
     * Builds a FundTypeBean from the template "a", the companion head labels and ids, and the
     * stock code. It then sizes the fixed column at DP_179 and the others at DP_95, links nested
     * scrolling to the header and scroll view, and requests data. It relies on the views bound in
     * initViews.
     */
    private fun initTable(stockCode: String) {
        val context = context

        fundTypeBean = FundTypeBean()
        val fundTemplate = FundTemplate("a")
        fundTemplate.setHead(headLabels)
        fundTemplate.setHeadId(headIds)
        fundTypeBean?.setFundInfo(fundTemplate)
        fundTypeBean?.setStockCode(stockCode)

        val eqParam = EQParam(0, fundTypeBean)
        fundTableVertical.setHeaderFixColumnVisisble(true)
        fundTableVertical.setFixColumnWidth(context.resources.getDimensionPixelOffset(R.dimen.DP_179))
        fundTableVertical.setColumnWidth(context.resources.getDimensionPixelOffset(R.dimen.DP_95))
        fundTableVertical.setCanSortValues(canSortValues)
        fundTableVertical.parseRuntimeParam(eqParam)
        fundTableVertical.updateDataAndHeader()
        fundTableVertical.setListItemBackgroundColorId(R.color.common_content_bg)
        fundTableVertical.setSupportNestedScroll(
            true,
            llFundTableHeader,
            nestedScrollView
        )
        fundTableVertical.request()
    }

    /**
     * A theme change only re-runs applyTheme.
     */
    override fun notifyThemeChanged() {
        applyTheme()
    }

    /**
     * The getters return the stored arrays themselves, so every caller shares the same instances.
     */
    companion object {

        /**
         * The labels read fund name, latest NAV, adjusted NAV change, one month, three months, one
         * year, three years, year to date, since inception and cumulative NAV.
         */
        private val HEAD_LABELS = arrayOf(
            "基金名称",
            "最新净值",
            "复权净值涨幅",
            "近一月",
            "近三月",
            "近一年",
            "近三年",
            "今年以来",
            "成立以来",
            "累计净值"
        )
        private val HEAD_IDS = intArrayOf(
            55,
            3054,
            35068,
            35070,
            35071,
            35073,
            35075,
            3057,
            35076,
            3056,
            4,
            35036
        )

        private val CAN_SORT_VALUES = booleanArrayOf(
            true, true, true, true,
            true, true, true, true, true
        )

        val headLabels: Array<String>
            get() = HEAD_LABELS

        val headIds: IntArray
            get() = HEAD_IDS

        val canSortValues: BooleanArray
            get() = CAN_SORT_VALUES
    }


}
