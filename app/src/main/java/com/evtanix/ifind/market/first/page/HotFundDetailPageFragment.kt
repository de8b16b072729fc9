/*
 * Shows a theme fund's detail page: a header with the fund name and introduction, a line chart of
 * percentage change over a chosen period, and a table of fund figures. setParam reads the route's
 * map into the name, code, market and intro fields, builds the table and calls requestData; a tab
 * click changes selectedIndex and calls requestData again. requestData sends requests through two
 * NetWorkClinet queues, and both receive callbacks feed handleCurveData, which turns the curve
 * into percentages and time labels and posts them to the main thread for updateChartData and
 * updateRiseValue. initViews, run from onContentViewCreated, assigns the lateinit views that
 * setParam and the callbacks use, so it must come first.
 */
package com.evtanix.ifind.market.first.page

import android.graphics.Color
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
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.exception.QueueFullException
import com.evtanix.hexinuilib.component.customchart.view.TouchProcessLineChartView
import com.evtanix.hexinuilib.component.customview.CustomQMUITabSegment
import com.evtanix.hexinuilib.component.scrollview.CustomNestedScrollView
import com.evtanix.hexinuilib.component.text.ExpandTextView
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.component.view.ShadowDrawable
import com.evtanix.ifind.AbstractPageFragment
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
import com.evtanix.router.annotation.RouterUri
import com.qmuiteam.qmui.widget.QMUITabSegment
import java.util.ArrayList

@FragmentInfo(cbasId = "zhutijijin", title = "主题详情")
@RouterUri(path = ["ifind.id/11087"])
class HotFundDetailPageFragment : AbstractPageFragment(), QMUITabSegment.OnTabClickListener, OnChartValueSelectedListener,
    OnThemeChangeListener {
    companion object {
        /**
         * Labels handed to FundTemplate.setHead in updateFundTable, which the table uses as its
         * left header column.
         */
        val headerLabels = arrayOf(
            "基金名称", "最新净值", "复权净值涨幅", "近一月", "近三月", "近一年", "近三年", "今年以来", "成立以来", "累计净值"
        )
        /**
         * Ids handed to FundTemplate.setHeadId together with headerLabels in updateFundTable.
         */
        val headerIds = intArrayOf(55, 3054, 35068, 35070, 35071, 35073, 35075, 3057, 35076, 3056, 4, 35036)

        /**
         * Per-column sort flags passed to FundTableVertical.setCanSortValues.
         */
        val sortableFlags = booleanArrayOf(true, true, true, true, true, true, true, true, true)
    }

    private val logTag = "HotFundDetailPage"

    /**
     * Indexed by selectedIndex; also prefixes the rise title, so tab 2 shows "近三月" followed by
     * riseTitle.
     */
    private val tabTitles =
        arrayOf("实时", "近一月", "近三月", "近一年", "近三年")
    /**
     * Parallel to tabTitles; onTabClick sends the entry for the clicked index as a CBAS event.
     */
    private val tabCbasIds = arrayOf("shishi", "jinyiyue", "jinsanyue", "jinyinian", "jinsannian")
    /**
     * Used as the CbasModel type when jumpToStockDetail reports the jump.
     */
    private val intradayType = "fenshi"

    /**
     * Date pattern for the kline begin and end times and for reading history time values as dates.
     */
    private val dayFormat = "yyyyMMdd"
    private val defaultLineCount = 20

    private val fundValues = ArrayList<Float>()

    //实时：241点  1月：24点  3月：70点   1年：277点   3年：829点
    private val pointsIntraday = 241
    private val points1M = 24
    private val points3M = 70
    private val points1Y = 277
    private val points3Y = 829
    /**
     * Parallel to tabTitles; requestData receives pointCounts[selectedIndex], which for a history
     * tab becomes the klinecount in buildKlineParam, so tab 3 sends klinecount=-277.
     */
    private val pointCounts = arrayOf(pointsIntraday, points1M, points3M, points1Y, points3Y)

    /**
     * Filled from a string resource in initViews; shown after the tab title and used as the pop
     * view's sub item title.
     */
    private var riseTitle = ""
    /**
     * openTime and closeTime become the x-axis end labels on the intraday tab in updateChartData.
     */
    private val openTime = "09:30"
    private val closeTime = "15:00"

    //标题颜色 & 线颜色
    private var secondaryTextColor = SkinManager.getInstance().getColor(R.color.common_second_text_color)
    private var assistTextColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color)
    private var mainLineColor = SkinManager.getInstance().getColor(R.color.common_main_line_color)
    /**
     * lineTextColor is the only color re-read in applyTheme; the others keep the skin values read
     * at construction.
     */
    private var lineTextColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color)
    private var blueColor = SkinManager.getInstance().getColor(R.color.ifind_blue_4691EE)

    /**
     * redColor and greenColor color the rise value by sign in updateRiseValue; mainTextColor is
     * used for exactly zero.
     */
    private var redColor = SkinManager.getInstance().getColor(R.color.color_hangqing_red)
    private var greenColor = SkinManager.getInstance().getColor(R.color.color_hangqing_green)
    private var mainTextColor = SkinManager.getInstance().getColor(R.color.common_main_text_color)

    //线的宽度 & 字体的大小
    private val lineWidth = 1.5F
    private var axisLimit = 10.0f

    private var labelTextSize = 10.0f

    /**
     * Set from dimension resources in initViews; dp5 sizes the chart offsets in setupChart.
     */
    private var dp5 = 0f
    private var dp10 = 0f

    private lateinit var fundNameTv: TextView
    private lateinit var fundIconIv: ImageView
    private lateinit var fundIntroduce: ExpandTextView
    private lateinit var rlFundLineChart: RelativeLayout

    //涨幅 标题 & 数值
    private lateinit var fundRiseTitle: TextView
    private lateinit var fundRiseValue: TextView
    private lateinit var fundRiseLineChart: TouchProcessLineChartView
    private lateinit var fundPopView: FundLineChartPopView

    /**
     * Built in applyTheme; updateChartData hands it to the dataset only when it creates a new
     * LineDataSet.
     */
    private lateinit var fillDrawable: GradientDrawable

    //自选表格
    private lateinit var fundTableVertical: FundTableVertical

    private lateinit var llFundInfoBackground: RelativeLayout
    /**
     * Replaced by a new FundTypeBean on every updateFundTable call.
     */
    private var fundTypeBean: FundTypeBean? = null
    /**
     * Created on the first requestIntroduce call and reused; later calls stop the running request
     * before starting another.
     */
    private var introduceRequest: GsonBaseRequestImp? = null
    private lateinit var llFundTableHeader: LinearLayout
    /**
     * Holds ext data index 6 of the last history curve; when it is a Double it is the base for
     * percentage changes on history tabs.
     */
    private var extData: Any? = null

    private lateinit var nestedScrollView: CustomNestedScrollView
    /**
     * Number of x positions on the chart: 241 on the intraday tab whatever the data size,
     * otherwise the number of values; xAxisFormatter puts endLabel at pointCount - 1.
     */
    private var pointCount: Int = 0
    private lateinit var changeTimeTab: CustomQMUITabSegment
    /**
     * Current tab: 0 is intraday, 1 to 4 are history periods; almost every method branches on it.
     */
    private var selectedIndex = 0


    private var fundName = ""
    private var fundIntro = ""
    private var stockCode = ""
    private var thsCode = ""
    private var marketId = ""
    /**
     * startLabel and endLabel are read by xAxisFormatter for the first and last x positions.
     */
    private var startLabel = ""
    private var endLabel = ""

    /**
     * Date of the intraday data in "MM/dd", placed before the time in the pop view's title.
     */
    private var dateLabel = ""

    /**
     * Only gesture end does work: it clears the chart highlight and resets the pop view with no
     * item, so the pop disappears when the finger lifts.
     */
    private val chartGestureListener = object : OnChartGestureListener {
        override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
            fundRiseLineChart.highlightValues(null)
            fundPopView.updatePosition(0f, null)
        }

        override fun onChartFling(
            me1: MotionEvent?,
            me2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ) {
        }

        override fun onChartDoubleTapped(me: MotionEvent?) {
        }

        override fun onChartSingleTapped(me: MotionEvent?) {
        }

        override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
        }

        override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
        }

        override fun onChartLongPressed(me: MotionEvent?) {
        }

        override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {

        }
    }

    /**
     * Start date for a history kline request, computed from endTime in dayFormat; tabs 1 and 2
     * pass offsets -1 and -3 with one first argument, tabs 3 and 4 the same offsets with another.
     * Tab 0 gives an empty string, and requestData only calls this for history tabs.
     */
    private fun calcStartTime(endTime: Long): String {
        return when (selectedIndex) {
            1 -> MarketUtil.handleKLineStartTime(2, -1, endTime, dayFormat)
            2 -> MarketUtil.handleKLineStartTime(2, -3, endTime, dayFormat)
            3 -> MarketUtil.handleKLineStartTime(3, -1, endTime, dayFormat)
            4 -> MarketUtil.handleKLineStartTime(3, -3, endTime, dayFormat)
            else -> ""
        }
    }

    /**
     * dataValues and timeValues hold the latest curve arrays; incremental realtime updates are
     * merged into them, so they carry state between callbacks.
     */
    private var dataValues = DoubleArray(0)
    private var timeValues = DoubleArray(0)
    /**
     * timeLabels and valueList are what the chart and pop view read; they are only replaced inside
     * the main-thread block of handleCurveData.
     */
    private var timeLabels = ArrayList<String>()
    private var valueList = ArrayList<Float>()

    /**
     * Labels only the two ends of the x-axis: with pointCount 241, x 0 shows startLabel, x 240
     * shows endLabel and every other position is blank.
     */
    private val xAxisFormatter = IAxisValueFormatter { value, axis ->
        when (value) {
            0f -> startLabel
            pointCount.toFloat() - 1 -> endLabel
            else -> ""
        }
    }

    /**
     * Returns the QueueManagement id tied to this client, or -1 when QueueFullException is thrown,
     * after printing its stack trace.
     */
    private fun getQueueId(netWorkClinet: NetWorkClinet): Int {
        var id = -1
        try {
            id = QueueManagement.getInstanceId(netWorkClinet)
        } catch (e: QueueFullException) {
            e.printStackTrace()
        }
        return id
    }

    /**
     * With stockCode "A" and marketId "B" this gives "stockcode=A\r\nmarketid=B\r\n".
     */
    private fun buildStockParam(): String {
        return String.format("stockcode=%s\r\nmarketid=%s\r\n", stockCode, marketId)
    }

    /**
     * The template places "-" before the count, so selectLineCount 24 is sent as "klinecount=-24";
     * beginTime and endTime are inserted as passed.
     */
    private fun buildKlineParam(selectLineCount: Int, beginTime: String, endTime: String): String {
        return String.format(
            "stockcode=%s\r\nmarketid=%s\r\nklinebegintime=%s\r\nklineendtime=%s\r\nklinecount=-%s\r\nklineperiod=5\r\naddid=19,",
            stockCode,
            marketId,
            beginTime,
            endTime,
            selectLineCount
        )
    }

    /**
     * Builds a fresh drawable on every call, since each view gets its own; colors are read at call
     * time, so applyTheme picks up the current skin.
     */
    private fun createBackgroundDrawable(): ShadowDrawable {
        val shadowMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_4)
        val drawable = ShadowDrawable(shadowMargin, shadowMargin)
        drawable.setShadowAndInnerColorWithAlpha(
            SkinManager.getInstance().getColor(R.color.common_main_line_color),
            SkinManager.getInstance().getColor(R.color.common_content_bg),
            true
        )
        return drawable
    }

    private fun jumpToStockDetail() {
        // Without a name or code there is nothing to open, so the click is ignored.
        if (TextUtils.isEmpty(fundName) || TextUtils.isEmpty(stockCode)) return

        val basicStockInfo = EQBasicStockInfo(fundName, stockCode)
        basicStockInfo.mHexinCode = thsCode
        basicStockInfo.mMarket = marketId

        // The jump action carries the stock info and extra values; a CBAS event is sent before
        // AppProvider performs the jump.
        val result = EQGotoFrameAction(1, 5233, false)
        val eqGotoParam = EQGotoParam(1, basicStockInfo)
        eqGotoParam.setValue(131, 2210)
        eqGotoParam.applyExtras()
        result.setParam(eqGotoParam)

        val jumpPageModel = CbasJumpPageModel()
        jumpPageModel.setmFrameId("5233")
        jumpPageModel.setExtraTargid(thsCode)
        CBASUtil.sendCbasModel(CbasModel(1, intradayType, jumpPageModel, basicStockInfo))

        AppProvider.getInstance().jumpUnKnowPage(result)
    }

    /**
     * Receives intraday curve data; passes isIndexLine false so handleCurveData reads column 10,
     * and its queue id selects the merge branch there.
     */
    private val realtimeClient = object : NetWorkClinet {
        override fun receive(struct: StuffBaseStruct?) {
            handleCurveData(struct, false)
        }

        override fun request() {
        }

    }

    /**
     * Receives history curve data; passes isIndexLine true so handleCurveData reads column 11, and
     * its queue id selects the history branch.
     */
    private val historyClient = object : NetWorkClinet {

        override fun receive(struct: StuffBaseStruct?) {
            handleCurveData(struct, true)
        }

        override fun request() {
        }

    }

    /**
     * Puts the fund name in the header and title bar, shows the introduction block only when
     * fundIntro is non-empty, and resets the rise title for the current tab.
     */
    private fun updateHeader() {
        fundNameTv.text = fundName
        getTitleBarStruct()?.setTitle(fundName)

        if (!TextUtils.isEmpty(fundIntro)) {
            fundIntroduce.setText(fundIntro)
            llFundInfoBackground.visibility = View.VISIBLE
        } else {
            llFundInfoBackground.visibility = View.GONE
        }
        fundRiseTitle.text = "${tabTitles[selectedIndex]} ${riseTitle}"
    }

    /**
     * Registers the theme listener removed in onRemove, reads dimensions and binds every lateinit
     * view; applyTheme runs last because it needs fundPopView and the background views, and it
     * creates fillDrawable before any dataset is built.
     */
    private fun initViews(contentView: View) {
        ThemeManager.addThemeChangeListener(this)
        dp5 = context.resources.getDimension(R.dimen.DP_5)
        dp10 = context.resources.getDimension(R.dimen.DP_10)

        riseTitle = context.resources.getString(R.string.market_rise_and_drop)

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
        fundIconIv.setOnClickListener {
            jumpToStockDetail()
        }

        fundNameTv.setOnClickListener {
            jumpToStockDetail()
        }

        setupChart()
        initTab()
        setupPopView()
        applyTheme()
    }

    /**
     * Configures chart touch, offsets and axes; the x-axis uses whatever pointCount holds now, and
     * updateChartData repeats that part once data arrives.
     */
    private fun setupChart() {
        fundRiseLineChart.setScaleEnabled(false)
        fundRiseLineChart.setPinchZoom(false)
        fundRiseLineChart.description.g(false)
        fundRiseLineChart.setTouchEnabled(true)
        fundRiseLineChart.setClickable(false)
        fundRiseLineChart.setDrawBorders(false)
        fundRiseLineChart.legend.g(false)

        fundRiseLineChart.offsetTopAndBottom(dp5.toInt())
        fundRiseLineChart.setMinOffset(0f)

        fundRiseLineChart.setExtraOffsets(0f, 2 * dp5, 0f, dp5)
        fundRiseLineChart.setOnChartValueSelectedListener(this)
        fundRiseLineChart.onChartGestureListener = chartGestureListener
        fundRiseLineChart.setLongClickCallBack(true)
        fundRiseLineChart.setLastDrawLines(true)

        val xAxis = fundRiseLineChart.xAxis
        xAxis.i(labelTextSize)
        xAxis.h(secondaryTextColor)
        xAxis.n0(false)
        xAxis.O0(XAxis.XAxisPosition.BOTTOM)
        xAxis.f0(pointCount)
        xAxis.g0((this.pointCount - 1).toFloat())
        xAxis.y0(this.pointCount, true)
        xAxis.s0(1.0f)
        xAxis.r0(true)
        xAxis.B0(xAxisFormatter)

        xAxis.c0(mainLineColor)
        xAxis.e0(1f)
        xAxis.K0(true)
        // Places the middle marker at half the point count, using integer division.
        setupLimitLine(this.pointCount / 2, xAxis)

        val leftAxis = fundRiseLineChart.axisLeft
        leftAxis.h(assistTextColor)
        leftAxis.i(labelTextSize)
        leftAxis.n0(true)
        leftAxis.u0(mainLineColor)
        leftAxis.w0(1f)
        leftAxis.y0(5, true)
        leftAxis.Y0(false)
        leftAxis.f1(10f)
        leftAxis.e1(10f)
        leftAxis.l(-axisLimit)

        leftAxis.c0(mainLineColor)
        leftAxis.e0(1f)
        leftAxis.m0(true)
        leftAxis.d1(YAxis.YAxisLabelPosition.INSIDE_CHART)
        leftAxis.C0("%")

        val rightAxis = fundRiseLineChart.axisRight
        rightAxis.n0(true)
        rightAxis.u0(mainLineColor)
        rightAxis.w0(1f)
        rightAxis.y0(5, true)
        rightAxis.Y0(false)

        rightAxis.c0(mainLineColor)
        rightAxis.e0(1f)
        rightAxis.m0(true)
        rightAxis.d1(YAxis.YAxisLabelPosition.INSIDE_CHART)

        // Right-axis labels are always empty strings.
        rightAxis.B0 { _, _ ->
            ""
        }
    }

    /**
     * Prepares the pop view and sets its top margin from the DP_40 dimension.
     */
    private fun setupPopView() {
        fundPopView.initPopView()
        fundPopView.setPopTopMargin(context.resources.getDimension(R.dimen.DP_40))
    }

    /**
     * Colors, radius, text size and padding are set before createTab; the first tab is selected
     * here, and setParam may switch to another through its "index" entry.
     */
    private fun initTab() {
        changeTimeTab.reset()
        changeTimeTab.setMode(0)
        changeTimeTab.tabTitleArray = tabTitles
        changeTimeTab.normalColor = SkinManager.getInstance().getColor(R.color.transparent)
        changeTimeTab.highColor = SkinManager.getInstance().getColor(R.color.common_main_line_color)
        changeTimeTab.normalTextColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color)
        changeTimeTab.highTextColor = SkinManager.getInstance().getColor(R.color.common_main_text_color)
        changeTimeTab.radius = this.context!!.resources.getDimensionPixelSize(R.dimen.DP_4).toFloat()
        changeTimeTab.textSize = context.resources.getDimension(R.dimen.DP_13).toInt()
        changeTimeTab.paddingValue = this.context!!.resources.getDimensionPixelSize(R.dimen.DP_10)

        // The DP_1 dimension is passed as the stroke's first argument, with the main line color as
        // the stroke color.
        val color = this.context!!.resources.getDimension(R.dimen.DP_1).toInt()
        val radius = this.context!!.resources.getDimensionPixelSize(R.dimen.DP_4).toFloat()
        val drawable = HxDrawableUtil.Builder(0).stroke(
            color, SkinManager.getInstance().getColor(
                R.color.common_main_line_color
            )
        ).cornerRadius(radius).build()
        changeTimeTab.setBackground(drawable)
        changeTimeTab.createTab()
        changeTimeTab.setItemSpaceInScrollMode(0)
        changeTimeTab.setOnTabClickListener(this)
        changeTimeTab.setmSelectedIndex(0)
        changeTimeTab.setHasIndicator(false)
        changeTimeTab.notifyDataChanged()
    }

    /**
     * Turns one curve struct into percentage values and labels; anything other than
     * StuffCurveStruct, an invalid previous close or a missing column ends the call without
     * changes.
     */
    private fun handleCurveData(struct: StuffBaseStruct?, isIndexLine: Boolean) {
        if (struct is StuffCurveStruct) {
            val curveStruct2 = struct
            val stockData = MarketUtil.getPrevCloseValue(curveStruct2)
            if (CurveObjRobustExcept.isInvalidNumber(stockData)) return

            val firstIndex = curveStruct2.getFirstIndex()
            // Value column 11 for history data and 10 for realtime data; column 1 supplies both
            // the date and time arrays.
            var value = curveStruct2.getData(if (isIndexLine) 11 else 10)
            var tempData = curveStruct2.getData(1)
            var tempTime = curveStruct2.getData(1)

            if (value == null || tempData == null || tempTime == null) {
                return
            }

            // On the intraday tab the date label is taken from the time array and the time values
            // are rounded to 4 digits of precision.
            if (selectedIndex == 0) {
                dateLabel = MarketUtil.formatDateFromTimeArray(tempData, "MM/dd")
                MarketUtil.roundDataWithPrecision(tempData, tempTime, 4)
            }

            when {
                // Realtime data with firstIndex > 0 is an update that appendOrSetData combines
                // with the stored arrays at firstIndex; with firstIndex 0 the received arrays
                // replace them whole.
                curveStruct2.getInstanceId() == getQueueId(realtimeClient) -> {
                    if (firstIndex > 0) {
                        value = MarketUtil.appendOrSetData(value, dataValues, firstIndex)
                        tempTime = MarketUtil.appendOrSetData(tempTime, timeValues, firstIndex)
                    }
                    this.dataValues = value
                    this.timeValues = tempTime
                }
                // Pushed real data on the history queue is dropped; otherwise the ext data base is
                // kept and the arrays are replaced. A struct from neither queue reuses the stored
                // arrays unchanged.
                curveStruct2.getInstanceId() == getQueueId(historyClient) -> {
                    if (curveStruct2.isRealData()) return
                    extData = curveStruct2.getExtData(6)
                    this.dataValues = value
                    this.timeValues = tempTime
                }
            }

            // Works on a copy, so fillForwardValues and calcChangePercent write into yClose, not into
            // dataValues.
            val yClose = doubleArrayOf(*this.dataValues)
            MarketUtil.fillForwardValues(firstIndex, stockData, this.dataValues, yClose)

            // dataValues becomes a copy of the filled series, so a later realtime merge builds on
            // filled values, while calcChangePercent writes the percentages into yClose.
            val valueList = yClose.copyOf()
            this.dataValues = valueList
            val list = ArrayList<Float>()

            // Intraday percentages use the previous close as base unless it equals the sentinel
            // constant; history tabs use extData, and if it is not a Double yClose keeps the
            // filled values, not percentages.
            if (selectedIndex == 0) {
                if (stockData != -2.147483648E9) {
                    MarketUtil.calcChangePercent(this.dataValues, yClose, stockData)
                }
            } else {
                extData?.also {
                    if (it is Double) {
                        MarketUtil.calcChangePercent(this.dataValues, yClose, it)
                    }
                }
            }

            yClose.forEach { list.add(it.toFloat()) }
            val timeLabel = ArrayList<String>()

            // Intraday times become time-of-day labels; history values are read as whole yyyyMMdd
            // numbers and reformatted as "yyyy/MM/dd".
            this.timeValues.forEach {
                if (selectedIndex == 0) {
                    timeLabel.add(MarketUtil.formatTimeOfDay(it))
                } else {
                    val date = DateUtil.dateToTimestamp(it.toInt().toString(), dayFormat)
                    timeLabel.add(HexinUtils.formatTimestamp(date.toString(), "yyyy/MM/dd", true))
                }
            }

            // The shared lists are swapped and the chart redrawn on the main thread, the same
            // thread where onValueSelected reads them.
            GlobalHandler.runOnMain {
                this.valueList.clear()
                this.valueList.addAll(list)
                this.timeLabels.clear()
                this.timeLabels.addAll(timeLabel)

                this.updateChartData(this.valueList)
                this.updateRiseValue()
            }
        }
    }

    /**
     * Rebuilds the pop view theme, the fill gradient and both card backgrounds, then redraws the
     * chart; the gradient's end color depends on the night theme.
     */
    private fun applyTheme() {
        fundPopView.onThemeChangeListener()
        fillDrawable =
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                Color.parseColor("#FF4691EE"), if (ThemeManager.isNightTheme()) {
                    0
                } else {
                    0xffffff
                }
            ))

        llFundInfoBackground.background = createBackgroundDrawable()
        rlFundLineChart.background = createBackgroundDrawable()

        lineTextColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color)
        fundRiseLineChart.notifyDataSetChanged()
        fundRiseLineChart.invalidate()
    }

    /**
     * Starts the request for the current tab; selectLineCount is only used in the history kline
     * parameters.
     */
    private fun requestData(selectLineCount: Int) {
        // Redraws from fundValues before new data arrives; nothing in this class adds to it, so
        // the chart is drawn with no entries until handleCurveData delivers.
        updateChartData(this.fundValues)
        if (selectedIndex == 0) {
            // Intraday: a frame request is sent on the history queue, then buffered and direct
            // requests on the realtime queue with the stock parameters.
            MarketRequest.sendFrameRequest(5308, 1234, getQueueId(historyClient))
            MarketRequest.sendBufferedRequest(5308, 1229, getQueueId(realtimeClient), buildStockParam())
            MarketRequest.sendRequest(5308, 1229, getQueueId(realtimeClient), buildStockParam())
        } else {
            // History: a frame request is sent on the realtime queue before the kline dates are
            // computed.
            MarketRequest.sendFrameRequest(5308, 1229, getQueueId(realtimeClient))

            // Server time is used unless the shared preference flag asks for local device time.
            var curTimeMills = ServerTimeProvider.getCurrentTimeMillis()
            if (SPConfig.readBoolean(
                    HXCommonContext.getAppContext(),
                    "sp_name_use_local_time",
                    "sp_key_use_local_time",
                    false
                )
            ) {
                curTimeMills = System.currentTimeMillis()
            }

            // The current time is cut to a yyyyMMdd string and parsed back, so the start date is
            // computed from the start of that day.
            val stamp = HexinUtils.formatTimestamp(curTimeMills.toString(), dayFormat, true)
            val endTime = DateUtil.dateToTimestamp(stamp, dayFormat)
            var startTime = calcStartTime(endTime.toLong())

            // On the last day of a month the start date is parsed and reformatted through
            // formatDateOfTime.
            if (MarketUtil.isLastDayOfMonth(stamp, dayFormat)) {
                val time = DateUtil.dateToTimestamp(startTime, dayFormat)
                startTime = MarketUtil.formatDateOfTime(time.toLong(), dayFormat)
            }

            // The end date sent comes from parseDateTimeWithTrading on the current time, not from
            // stamp.
            val endTime2 = MarketUtil.parseDateTimeWithTrading(curTimeMills, dayFormat)

            // The same kline parameters go out as a buffered request and a direct request on the
            // history queue.
            MarketRequest.sendBufferedRequest(
                5308,
                1234,
                getQueueId(historyClient),
                buildKlineParam(selectLineCount, startTime, endTime2)
            )
            MarketRequest.sendRequest(
                5308,
                1234,
                getQueueId(historyClient),
                buildKlineParam(selectLineCount, startTime, endTime2)
            )
        }
    }

    /**
     * Fetches the introduction for thsCode over HTTP; an empty code sends nothing.
     */
    private fun requestIntroduce(thsCode: String) {
        if (TextUtils.isEmpty(thsCode)) {
            return
        }

        if (introduceRequest == null) {
            introduceRequest = GsonBaseRequestImp("hotTopicIntroduceRequest", HotTopicIntroduceModel::class.java)
        } else {
            introduceRequest?.stopRequest()
        }


        val httpRequestModel = HttpRequestModel()
        httpRequestModel.setUrlStr(MarketUtil.getUrlByKey("hotTopicIntroduceRequest"))
        // The cookie comes from the module manager's result for the ifind module.
        httpRequestModel.setCookie(HxModuleManager.getInstance().getResult("ifind", ModuleEvent(17)) as String?)

        val params = linkedMapOf<String, String>()
        params["thsCodes"] = thsCode

        httpRequestModel.setPostParams(params)
        // Five-second timeout.
        httpRequestModel.setTimeout(5000)

        introduceRequest?.startRequest(
            httpRequestModel,
            object : BaseRequest
            .IOnParseFinishListener<HotTopicIntroduceModel> {
                override fun onParseFinish(t: HotTopicIntroduceModel?) {
                    // Only a response with code 1 and a non-empty data map is used; the map is
                    // keyed by thsCode.
                    if (t == null || t.code != 1) return

                    val dataMap = t.data as MutableMap<String, String>?

                    if (dataMap == null || dataMap.isEmpty()) return

                    // Takes only the entry for the requested code; an empty text hides the block,
                    // any other text is shown.
                    val introduce = dataMap.get(thsCode)
                    introduce?.let {
                        fundIntro = it

                        if (TextUtils.isEmpty(fundIntro)) {
                            llFundInfoBackground.visibility = View.GONE
                        } else {
                            llFundInfoBackground.visibility = View.VISIBLE
                            fundIntroduce.updateText(fundIntro)
                        }
                    }
                }

                // Failures are ignored, so the block keeps its current visibility and text.
                override fun onFailed(canToast: Boolean) {

                }
            }, null,
            false
        )
    }

    /**
     * Builds the table for stockCode with a fresh template and bean; widths and sort flags are set
     * before parseRuntimeParam and updateDataAndHeader, and request() is issued last, after the
     * header and scroll view are linked.
     */
    private fun updateFundTable(stockCode: String) {
        val fundTypeBeanTmp = FundTypeBean()
        fundTypeBean = fundTypeBeanTmp

        val fundTemplate = FundTemplate("a")
        //左侧表头
        fundTemplate.setHead(headerLabels)
        fundTemplate.setHeadId(headerIds)
        fundTypeBeanTmp.setFundInfo(fundTemplate)
        fundTypeBeanTmp.setStockCode(stockCode)

        val eqParam = EQParam(0, fundTypeBeanTmp)
        fundTableVertical.setHeaderFixColumnVisisble(true)
        fundTableVertical.setFixColumnWidth(context.resources.getDimensionPixelOffset(R.dimen.DP_179))
        fundTableVertical.setColumnWidth(context.resources.getDimensionPixelOffset(R.dimen.DP_95))
        fundTableVertical.setCanSortValues(sortableFlags)
        fundTableVertical.parseRuntimeParam(eqParam)
        fundTableVertical.updateDataAndHeader()
        fundTableVertical.setListItemBackgroundColorId(R.color.common_content_bg)
        fundTableVertical.setSupportNestedScroll(true, llFundTableHeader, nestedScrollView)
        fundTableVertical.request()
    }

    /**
     * Builds a LimitLine at x = index in the main line color; pointCount 24 gives index 12.
     */
    private fun setupLimitLine(index: Int, xAxis: XAxis) {
        val limitLine = LimitLine(index.toFloat())
        limitLine.y(mainLineColor)
        limitLine.z(1f)

        xAxis.Y()
        xAxis.m(limitLine)
    }

    /**
     * Resets the x-axis to pointCount and rebuilds the entries at x 0, 1, 2 and so on from
     * fundValues; a new LineDataSet with its styling is created only when the chart has no usable
     * data yet.
     */
    private fun updateChartData(fundValues: ArrayList<Float>) {
        // On the intraday tab a partial day of 100 values fills only the left part of 241
        // positions; a 3-month history of 70 values spans the whole axis.
        pointCount = if (selectedIndex == 0) pointsIntraday else fundValues.size
        val xAxis = fundRiseLineChart.xAxis
        xAxis.f0(pointCount)
        xAxis.g0((this.pointCount - 1).toFloat())
        xAxis.y0(this.pointCount, true)

        // Labels change only when timeLabels has entries, so an empty redraw keeps the previous
        // end labels.
        if (timeLabels.isNotEmpty()) {
            if (selectedIndex == 0) {
                startLabel = openTime
                endLabel = closeTime
            } else {
                startLabel = timeLabels.first()
                endLabel = timeLabels.last()
            }
        }

        setupLimitLine(pointCount / 2, xAxis)

        val entries = ArrayList<Entry>()

        var xIndex = 0

        fundValues.forEach {
            entries.add(Entry(xIndex.toFloat(), it))
            xIndex++
        }

        // When the chart already holds LineData, dataset 0 gets the new entries and the chart is
        // notified, which keeps its styling.
        if (fundRiseLineChart.data != null && (fundRiseLineChart.data as LineData).m() > 0) {
            val dataSet =
                (fundRiseLineChart.data as LineData).k(0) as LineDataSet
            dataSet.R1(entries)
            (fundRiseLineChart.data as LineData).E()
            fundRiseLineChart.notifyDataSetChanged()
        } else {
            val dataSet = LineDataSet(entries, "")
            dataSet.g(YAxis.AxisDependency.LEFT)
            dataSet.z1(blueColor)
            dataSet.h2(lineWidth)
            dataSet.D(false)
            dataSet.A2(false)

            dataSet.z2(false)
            dataSet.U1(lineTextColor)
            dataSet.c2(lineWidth)
            dataSet.a2(false)

            dataSet.b2(true)
            dataSet.g2(fillDrawable)
            dataSet.e1(true)
            dataSet.E2(LineDataSet.Mode.CUBIC_BEZIER)
            dataSet.y2(0.1f)

            dataSet.B2 { _, _ -> fundRiseLineChart.getAxisLeft().y() }

            val lineData = LineData(dataSet)
            fundRiseLineChart.setData(lineData)
        }
        fundRiseLineChart.invalidate()
    }

    /**
     * Shows the last value with two decimals, colored by sign: 1.234 gives "+1.23%" in red, 0
     * gives "0.00%", and -0.5 gives "-0.50%" in green; an empty list leaves the text as it is.
     */
    private fun updateRiseValue() {
        if (valueList.isNotEmpty()) {
            val riseValue = valueList[valueList.size - 1]
            when {
                riseValue > 0 -> {
                    fundRiseValue.setTextColor(redColor)
                    val riseValueStr = String.format("%.2f", riseValue)
                    fundRiseValue.text = "+$riseValueStr%"
                }
                riseValue == 0f -> {
                    fundRiseValue.setTextColor(mainTextColor)
                    val riseValueStr = String.format("%.2f", riseValue)
                    fundRiseValue.text = "$riseValueStr%"
                }
                else -> {
                    fundRiseValue.setTextColor(greenColor)
                    val riseValueStr = String.format("%.2f", riseValue)
                    fundRiseValue.text = "$riseValueStr%"
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.hot_fund_detail_page_layout
    }

    /**
     * Builds the title bar with the fund name when known and a right-hand view supplied by the
     * module manager, with a search tab index extra of 1.
     */
    override fun getTitleBarStruct(): TitleBarStruct? {
        val titleBarStruct = TitleBarStruct()
        if (!TextUtils.isEmpty(fundName)) {
            titleBarStruct.setTitle(fundName)
        }
        val searchViewEvent = ModuleEvent(54, context)
        searchViewEvent.putExtra("first_in_search_page_tab_index", 1)
        titleBarStruct.setRightView(HxModuleManager.getInstance().getResult("ifind", searchViewEvent) as View?)
        if (!TextUtils.isEmpty(fundName)) {
            titleBarStruct.setTitle(fundName)
        }
        return titleBarStruct
    }

    override fun notifyThemeChanged() {
        applyTheme()
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
    }

    override fun onContentViewCreated(view: View) {
        initViews(view)
    }

    /**
     * On return to the foreground, the table and chart are requested again for the current tab,
     * but only once stockCode is known; the introduction block is shown or hidden by fundIntro.
     */
    override fun onForeground(type: Int) {
        super.onForeground(type)
        if (!TextUtils.isEmpty(stockCode)) {
            fundTableVertical.request()
            requestData(pointCounts[selectedIndex])
        }

        if (TextUtils.isEmpty(fundIntro)) {
            llFundInfoBackground.visibility = View.GONE
        } else {
            llFundInfoBackground.visibility = View.VISIBLE
            fundIntroduce.updateEmptyText(fundIntro)
        }
    }

    override fun onNothingSelected() {

    }

    /**
     * Sends frame requests on both queues and removes the theme listener registered in initViews.
     */
    override fun onRemove() {
        super.onRemove()
        MarketRequest.sendFrameRequest(5308, 1234, getQueueId(historyClient))
        MarketRequest.sendFrameRequest(5308, 1229, getQueueId(realtimeClient))
        ThemeManager.removeThemeChangeListener(this)
    }

    /**
     * Clicking the tab that is already selected does nothing; otherwise the index is stored,
     * reported and used to request that period's data.
     */
    override fun onTabClick(index: Int) {
        Log.d(logTag, "tabClick:$index")
        if (selectedIndex != index) {
            selectedIndex = index
            CBASUtil.sendCbasModel(CbasModel(tabCbasIds[index]))
            requestData(pointCounts[selectedIndex])
            fundRiseTitle.text = "${tabTitles[selectedIndex]} ${riseTitle}"
        }
    }

    /**
     * Fills the pop view for the touched point, checking the x index against both lists first;
     * here zero gets no "+", so 0 shows "0.00%".
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        if (e != null && h != null) {
            val fundItemBean = FundItemBean()
            fundItemBean.type = lineTextColor

            if (e.x.toInt() < timeLabels.size) {
                if (selectedIndex == 0) {
                    // Intraday entries show the date label before the time, for example the stored
                    // "MM/dd" date followed by the time label.
                    fundItemBean.name = "${dateLabel} ${timeLabels[e.x.toInt()]}"
                } else {
                    fundItemBean.name = timeLabels[e.x.toInt()]
                }
            }

            if (e.x.toInt() < valueList.size) {
                val curValue = FundItemBean.SubFundItemBean(riseTitle)
                val riseValue = valueList[e.x.toInt()]

                if (riseValue > 0) {
                    val riseValueStr = String.format("%.2f", riseValue)
                    curValue.value = "+$riseValueStr%"
                } else {
                    val riseValueStr = String.format("%.2f", riseValue)
                    curValue.value = "$riseValueStr%"
                }

                fundItemBean.subItem = curValue
            }
            fundPopView.updatePosition(h.i() + 1, fundItemBean)
        }
    }

    /**
     * Reads the route's map only; each entry is copied when present, and the view updates and
     * request at the end need initViews to have run.
     */
    override fun setParam(param: EQParam?) {
        super.setParam(param)
        if (param != null && param.getValue() is HashMap<*, *>) {
            val paramMap = param.getValue() as HashMap<*, *>
            if (paramMap["name"] != null) {
                fundName = paramMap["name"].toString()
            }

            var code = paramMap["thsCode"] as String?
            if (!TextUtils.isEmpty(code)) {
                thsCode = code.toString()
            }

            // A supplied "info" text is used as the introduction; otherwise it is fetched by
            // thsCode.
            if (paramMap["info"] != null) {
                fundIntro = paramMap["info"].toString()
            } else {
                if (!TextUtils.isEmpty(thsCode)) {
                    requestIntroduce(thsCode)
                }
            }

            // A stock code also builds and requests the fund table.
            if (paramMap["stockCode"] != null) {
                stockCode = paramMap["stockCode"].toString()
                updateFundTable(stockCode)
            }

            if (paramMap["marketId"] != null) {
                marketId = paramMap["marketId"].toString()
            }

            // "index" must hold the tab number as a String; it selects the tab and period before
            // the request below.
            if (paramMap["index"] != null) {
                selectedIndex = (paramMap["index"] as String).toInt()
                changeTimeTab.selectTab(selectedIndex)
            }

            updateHeader()
            // pointCount is set from the selected tab before the request.
            pointCount = pointCounts[selectedIndex]
            requestData(pointCount)
        }
    }
}
