/*
 * Draws an asset's price trend as a line chart, with a preview strip that picks which slice of the
 * loaded series is shown. parseRuntimeParam stores the page id and stock info. request sends the
 * same request text twice: once buffered, and once with acknowledgement posted through
 * GlobalHandler. receive hands each StuffCurveStruct to the main thread, where applyCurveData
 * rebuilds the line, change percentages and dates, and updatePreviewVisibility syncs the preview.
 * startIndex and endIndex are shared state: they get a default on the first data and are
 * overwritten by preview drags. The x-axis range, the axis label formatter, the pop-up and the
 * circle toggle all read them.
 */
package com.evtanix.ifind.market.detail.asset

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.exception.QueueFullException
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.PopCombinedData
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart
import com.evtanix.hexinuilib.component.seekbar.ChartPreviewView
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.fund.graph.FundGraphData
import com.evtanix.ifind.market.detail.manager.ITTOContent
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.detail.manager.MarketStateManager
import com.evtanix.ifind.tool.FontManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCurveStruct
import com.zenvivo.event_capture_api.event.Action
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.math.max

/**
 * 资产详情页面-走势图布局
 */
class AssetCGraphLayout : BaseGraphLayout, Component, NetWorkClinet, ISavePageState, ITTOContent {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private val logTag = "AssetGraphLayout"

    /**
     * 单个柱宽度下限
     */
    private val minColumnWidth = 136

    /**
     * 单个柱宽度
     */
    private var columnWidth = -1

    /**
     * 当前页面id
     */
    private var pageId = -1

    /**
     * 请求使用的id
     */
    private val functionId = 1696

    /**
     * 展示数据起始下标
     */
    private var startIndex = -1

    /**
     * 展示数据终止下标
     */
    private var endIndex = -1

    /**
     * XAxis坐标起始偏移量
     */
    private val xAxisOffset = 0.5f

    /**
     * 自定义组合图数据
     */
    private var combinedData = PopCombinedData()

    /**
     * 时间list
     */
    private val timeList = ArrayList<String>()

    /**
     * 涨幅list
     */
    private val increaseList = ArrayList<String>()

    /**
     * 价格list
     */
    private val valueList = ArrayList<Float>()

    /**
     * Supplies the touch pop-up text. The selected value is rounded HALF_UP to DECIMAL_DIGITS (4)
     * places, so 12.34567 shows as "12.3457", and a NaN value shows as "--".
     */
    private val valueSelectListener = object : OnCustomLineChartValueSelectListener {
        override fun getSelectedValue(pos: Int, lineLabel: String, value: Float, extraParam: MutableMap<*, *>?): String {
            return if (value.isNaN()) {
                "--"
            } else DataUnitUtils.roundDoubleToString(
                DECIMAL_DIGITS,
                value.toDouble(),
                RoundingMode.HALF_UP
            )
        }

        // Dismissing the selection needs no cleanup here.
        override fun cancle() {}

        // Mutates and returns the same list. The first row is recoloured to color_P6, the colour
        // the price line also gets, and a change row is appended from increaseList at the same
        // position. A position outside increaseList shows "--", which getChangeColor paints
        // common_pop_white.
        override fun handleDisplayBeanList(
            pos: Int,
            beanList: ArrayList<ChartDataPopBean.SubChartDataPopBean>
        ): ArrayList<ChartDataPopBean.SubChartDataPopBean> {
            if (beanList.isNotEmpty()) {
                beanList[0].setFillColor(SkinManager.getInstance().getColor(R.color.color_P6))
            }
            val priceBean = ChartDataPopBean.SubChartDataPopBean()
            priceBean.name = resources.getString(R.string.apprasisement_zhangfu)
            val increase = if ((pos >= 0 && pos < increaseList.size)) increaseList[pos] else "--"
            priceBean.value = increase
            priceBean.setFillColor(getChangeColor(increase))
            beanList.add(priceBean)
            // The tracking event fires only when the pop view exists and is not yet showing. A
            // null popView compares as null, not false, so it sends nothing.
            val popView = mainChart?.normalChartDataPopView
            if (popView?.isShowing == false) {
                stockInfo?.let {
                    NewCBASBuilder().addParam("secCode", it.mHexinCode)
                        .addParam("marketId", it.mMarket)
                        .addParam("stock", it.mStockCode)
                        .addParam("itemName", it.mStockName)
                        .addParam("tabName", "行情")
                        .send("fenShi_assetTrendChart_viewDetail", Action.PRESS)
                }
            }
            return beanList
        }
    }

    /**
     * Labels only three ticks: the first, the last (showDataSize - 1) and the middle (showDataSize
     * / 2). Each is mapped back to timeList by adding startIndex. For example, with range 10..99
     * (90 points), tick positions 0, 45 and 89 show timeList[10], [55] and [99]; every other tick
     * gets "".
     */
    private val axisFormatter = IAxisValueFormatter { value, axis ->
        val allAxisList = axis.mEntries
        // The tick's position is found by exact float equality against the axis entries. The
        // formatter therefore depends on being called with values taken from mEntries.
        var i = 0
        while (i < allAxisList.size) {
            if (allAxisList[i] == value) {
                break
            }
            i++
        }
        var index = i
        // The loop ends with i equal to the size when no entry matched. -1 then marks "not found"
        // and normally falls through to the empty label.
        if (index >= allAxisList.size) {
            index = -1
        }
        if (index == 0) {
            //最左侧
            getTimeAt(index + startIndex)
        } else if (index == showDataSize - 1) {
            //最右侧
            getTimeAt(index + startIndex)
        } else if (index == showDataSize / 2) {
            //中间位置
            getTimeAt(index + startIndex)
        } else {
            ""
        }
    }

    /**
     * Only stored and returned through setWorking and isWorking; nothing else in this class reads
     * it.
     */
    private var working = false

    /**
     * 当前股票信息
     */
    private var stockInfo: EQBasicStockInfo? = null

    /**
     * 走势图图表
     */
    private var mainChart: CustomPopCombinedChart? = null

    /**
     * 走势图整体缩略图
     */
    private var previewView: ChartPreviewView? = null

    /**
     * 走势图通用页面
     */
    private var commonPage: CommonPage? = null

    /**
     * 显示的数据长度
     */
    private val showDataSize: Int
        get() = endIndex - startIndex + 1

    /**
     * Called from onFinishInflate, so all findViewById lookups below run after the child views
     * exist.
     */
    private fun initSubViews() {
        initChart()
        initPreview()
        initCommonPage()
        initFullScreenButton()
    }

    /**
     * Pop-up styling is applied before mainChart.initChart. Line mode, Y label count and the
     * selection listener are set after it, then the underlying combinedChart axes are tuned
     * directly.
     */
    private fun initChart() {
        mainChart = findViewById(R.id.chart_main)
        val popColor = SkinManager.getInstance().getColor(R.color.color_E5)
        val popTitleColor = SkinManager.getInstance().getColorWithAlpha(R.color.common_white, 0.6f)
        val popText = resources.getDimension(R.dimen.DP_12)
        mainChart?.customPopTextSize = popText
        mainChart?.setPopViewBorderRadius(resources.getDimensionPixelSize(R.dimen.DP_4))
        mainChart?.setPopViewTitleTextColor(popTitleColor)
        mainChart?.customPopWidth = resources.getDimensionPixelOffset(R.dimen.DP_104)
        mainChart?.setPopViewBackgroundColor(popColor)
        mainChart?.setPopViewShowIcon(false)
        mainChart?.setPopStyle(1)
        mainChart?.offsetHeight = 0f
        mainChart?.setAxisValueIn(false)
        mainChart?.setLeftDrawZeroLine(false)
        mainChart?.setDrawYAxisLine(false)
        mainChart?.initChart()
        mainChart?.setLineMode(LineDataSet.Mode.LINEAR)
        mainChart?.setYAxisLabelCount(Y_LABEL_COUNT)
        mainChart?.setCustomValueSelectedListener(valueSelectListener)
        mainChart?.combinedChart?.setExtraTopOffset(18F)
        mainChart?.combinedChart?.setExtraBottomOffset(6F)
        mainChart?.combinedChart?.setExtraLeftOffset(2.toFloat())
        mainChart?.combinedChart?.setExtraRightOffset(2.toFloat())
        // y轴的标签在图表内
        mainChart?.combinedChart?.axisLeft?.setDrawTopYLabelEntry(true);
        // Left labels are drawn inside the plot, shifted 6 units upward. In MPAndroidChart,
        // spaceTop and spaceBottom of 10 add 10 percent of the value range above the max and below
        // the min.
        mainChart?.combinedChart?.axisLeft?.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        mainChart?.combinedChart?.axisLeft?.setXOffset(0f);
        mainChart?.combinedChart?.axisLeft?.setYOffset(-6f);
        mainChart?.combinedChart?.axisLeft?.setSpaceTop(10f);
        mainChart?.combinedChart?.axisLeft?.setSpaceBottom(10f);
        // chart?.axisLeft starts
        mainChart?.combinedChart?.axisLeft?.setTypeface(
            FontManager.getInstance().getMediumTypeface(
                context
            )
        )
        // chart?.axisLeft ends
        mainChart?.combinedChart?.axisRight?.setEnabled(false)

        // chart?.xAxis starts
        mainChart?.combinedChart?.xAxis?.setDrawAxisLine(false);
        mainChart?.combinedChart?.xAxis?.setDrawGridLinesBehindData(true)
        mainChart?.combinedChart?.xAxis?.setDrawLimitLinesBehindData(false);
        // Granularity keeps ticks from splitting below one unit. updateXAxisRange later forces one
        // label per visible point, and axisFormatter blanks all but three of them.
        mainChart?.combinedChart?.xAxis?.setCenterAxisLabels(true);
        mainChart?.combinedChart?.xAxis?.setGranularityEnabled(true);
        mainChart?.combinedChart?.xAxis?.setValueFormatter(axisFormatter)
        mainChart?.combinedChart?.xAxis?.setTypeface(
            FontManager.getInstance().getMediumTypeface(
                context
            )
        )
        // chart?.xAxis ends

        mainChart?.setLeftIAxisValueFormatter { value, _ ->
            DataUnitUtils.formatStringWithUnit(
                value.toString(),
                "",
                DEFAULT_DECIMAL_DIGITS
            )
        }
    }

    private fun initCommonPage() {
        commonPage = findViewById(R.id.id_commonpage)
        commonPage?.setPageType(23)?.setRetryListener(AssetGraphRetryListener.INSTANCE)
    }

    /**
     * The landscape switch receives the current stockInfo, which may still be null, plus a bundle
     * carrying the tracking id and tab name.
     */
    private fun initFullScreenButton() {
        val ivFullScreen = findViewById<ImageView>(R.id.iv_full_screen)
        ivFullScreen?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("cbas_id", "fenShi_assetTrendChart_hengping")
            bundle.putString("tabName", "行情")
            AppProvider.instance
                .changeToLandWithBundle(stockInfo, bundle)
        }
    }

    /**
     * A drag only re-slices data already loaded; no new request is sent. The tracking label joins
     * the two dates with 至, using "" for any index outside timeList. The new range is then stored
     * and refreshChartDisplay redraws.
     */
    private fun initPreview() {
        previewView = findViewById(R.id.chartPreviewView)
        previewView?.onRangeListener = object : ChartPreviewView.OnRangeListener {
            override fun onRangeChanged(newStart: Int, newEnd: Int) {
                HXLog.logLogger().i(logTag, "onRange()\t + $newStart\t$newEnd")
                stockInfo?.let {
                    NewCBASBuilder()
                        .addParam("secCode", it.mHexinCode)
                        .addParam("marketId", it.mMarket)
                        .addParam("stock", it.mStockCode)
                        .addParam("tabName", "行情")
                        .addParam(
                            "itemName",
                            "${timeList.getOrNull(newStart) ?: ""}至${
                                timeList.getOrNull(
                                    newEnd
                                ) ?: ""
                            }"
                        )
                        .send("fenShi_assetTrendChart_SInterval", Action.PULL)
                }
                startIndex = newStart
                endIndex = newEnd
                refreshChartDisplay()
            }
        }
    }

    /**
     * 未设置展示范围时，默认展示末尾最多MAX_SHOW_COUNT条数据
     */
    private fun ensureDefaultRange(dataLen: Int) {
        // Applies only while both indices are still -1, so a range chosen by dragging survives
        // later data. Examples: 200 points give 110..199 (90 shown); 50 points give 0..49. Empty
        // data leaves both at -1, which makes showDataSize 1.
        if (startIndex < 0 && endIndex < 0 && dataLen > 0) {
            endIndex = dataLen - 1
            startIndex = if (dataLen >= MAX_SHOW_COUNT) dataLen - MAX_SHOW_COUNT else 0
        }
    }

    /**
     * 解析并设置曲线数据
     */
    private fun applyCurveData(stuffCurveStruct: StuffCurveStruct) {
        // Order matters. buildCombinedData sets the default range and refills increaseList and
        // valueList. timeList must be parsed before it is passed to updateChartData, and
        // showDataSize is only valid once the range is set.
        combinedData = buildCombinedData(stuffCurveStruct)
        parseTimeList(stuffCurveStruct)
        updateXAxisRange()
        mainChart?.updateChartData(combinedData, showDataSize, timeList, true)
    }

    /**
     * 更新预览图可见性
     */
    private fun updatePreviewVisibility() {
        // Any empty list hides the preview. Otherwise the preview gets the current range and
        // redraws from valueList.
        if (timeList.isEmpty() || increaseList.isEmpty() || valueList.isEmpty()) {
            previewView?.visibility = View.GONE
        } else {
            previewView?.visibility = View.VISIBLE
            previewView?.startIndex = startIndex
            previewView?.endIndex = endIndex
            previewView?.refreshPreview(valueList, false)
        }
    }

    /**
     * 拖动区间后刷新
     */
    private fun refreshChartDisplay() {
        // For each line data set, counts entries whose x lies inside startIndex..endIndex. Circles
        // are drawn only when at most LINE_CROSS_LIMIT (13) are visible: a range of 50..60 (11
        // points) shows circles, a 90-point range does not.
        updateXAxisRange()
        val combinedChartData = mainChart?.combinedChart?.data
        val lineData = combinedChartData?.lineData
        lineData?.dataSets?.let { list ->
            for (item in list) {
                item as LineDataSet
                var count = 0
                for (entry in item.entries) {
                    if (entry.x >= startIndex && entry.x <= endIndex) {
                        count++
                    }
                }
                //控制是否显示圆圈
                item.setDrawCircles(count <= LINE_CROSS_LIMIT)
            }
        }
        // Notifying both the data and the chart makes the chart recompute its bounds for the new
        // range before invalidate repaints it.
        mainChart?.combinedChart?.data?.notifyDataChanged()
        mainChart?.combinedChart?.notifyDataSetChanged()
        mainChart?.combinedChart?.invalidate()
    }

    /**
     * 更新x轴展示范围
     */
    private fun updateXAxisRange() {
        // Half a unit of padding on each side keeps the first and last points off the edges. Range
        // 110..199 becomes an axis of 109.5..199.5 with 90 forced labels.
        val pageSize = showDataSize
        mainChart?.combinedChart?.xAxis?.setAxisMinimum(startIndex - xAxisOffset)
        mainChart?.combinedChart?.xAxis?.setAxisMaximum(endIndex + xAxisOffset)
        mainChart?.combinedChart?.xAxis?.setPointCount(pageSize.toFloat())
        mainChart?.combinedChart?.xAxis?.setLabelCount(pageSize, true)
    }

    /**
     * 构建组合图数据
     */
    private fun buildCombinedData(stuffCurveStruct: StuffCurveStruct): PopCombinedData {
        // Only the PRICE_DATA_TYPE series becomes a line. When it is absent, linePoints stays
        // empty and increaseList and valueList keep their previous contents, because
        // buildLinePointData is not called.
        val data = PopCombinedData()
        stuffCurveStruct.getData(PRICE_DATA_TYPE)?.let {
            data.linePoints.add(buildLinePointData(it))
        }
        return data
    }

    /**
     * Fills increaseList and valueList index-for-index with the input, and counts how many points
     * fall in the visible range. Change is measured against the first element. For example, first
     * 2.00 and current 2.10 give 0.05, stored as "5.00%".
     */
    private fun buildLinePointData(dataAr: DoubleArray): PopLineData.PopLinePointData {
        val values = ArrayList<Float>()
        val dataLength = dataAr.size
        var baseNum = 0.0
        var count = 0
        increaseList.clear()
        ensureDefaultRange(dataLength)
        if (dataLength > 0) {
            for (i in 0 until dataLength) {
                if (i <= endIndex && startIndex <= i) {
                    count++
                }
                val close = dataAr[i]
                // Values whose string form HexinUtils.isNumeric rejects get "--". Their float is
                // still appended, so all three lists stay the same length.
                if (HexinUtils.isNumeric(close.toString())) {
                    if (i == 0) {
                        baseNum = close
                    }
                    val increase =
                        (close - baseNum) / baseNum
                    increaseList.add(
                        DataUnitUtils.roundDoubleToString(
                            DEFAULT_DECIMAL_DIGITS,
                            increase * 100,
                            RoundingMode.HALF_UP
                        ) + PERCENT_SIGN
                    )
                } else {
                    increaseList.add("--")
                }
                values.add(close.toFloat())
            }
        }
        valueList.clear()
        valueList.addAll(values)
        val pointData = PopLineData.PopLinePointData()
        pointData.floatValues = values
        pointData.pointIndex = SkinManager.getInstance().getColor(R.color.color_P6)
        pointData.scale = 1f
        pointData.subtitle = "490"
        pointData.title = resources.getString(R.string.price)
        // Uses the same LINE_CROSS_LIMIT test on the in-range count that refreshChartDisplay
        // applies after drags.
        pointData.visible = count <= LINE_CROSS_LIMIT
        pointData.dashOffset = SkinManager.getInstance().getColor(R.color.color_P6)//P6
        pointData.barHeight = 1.5f
        pointData.fillAlpha = 0
        return pointData
    }

    /**
     * 解析时间数据
     */
    private fun parseTimeList(stuffCurveStruct: StuffCurveStruct) {
        // The DEFAULT_STEP series holds yyyyMMdd numbers as doubles. The default DecimalFormat
        // with grouping off prints an eight-digit whole number without separators or a trailing
        // ".0". The result is rewritten as yyyy-MM-dd, and an unparseable one becomes "" so
        // indices still line up with the price series.
        timeList.clear()
        val timeAr = stuffCurveStruct.getData(DEFAULT_STEP)
        if (timeAr != null) {
            val format = NumberFormat.getInstance() as DecimalFormat
            format.isGroupingUsed = false
            for (value in timeAr) {
                val time = format.format(value)
                //格式化为年-月-日
                timeList.add(DateUtil.formatDate(time, "yyyyMMdd", "yyyy-MM-dd") ?: "")
            }
        }
    }

    /**
     * 计算单个柱子宽度
     */
    private fun computeColumnWidth() {
        // Divides the screen width by zoomSteps[2], rounded down since both are Int, and floors
        // the result at minColumnWidth (136). request uses the result as the count of points to
        // fetch. For example, a quotient of 108 would become 136.
        var screenWidth = ScreenUtils.getScreenWidthLegacy(context)
        columnWidth = max(
            screenWidth / (if (FundGraphData.zoomSteps.size > 2) FundGraphData.zoomSteps[2] else FundGraphData.zoomSteps[2]),
            minColumnWidth
        )
    }

    /**
     * 获取index处的时间字符串
     */
    private fun getTimeAt(index: Int): String {
        // Returns "" for any index outside timeList, including the -1 defaults.
        return if (index >= 0 && index < timeList.size) {
            timeList[index]
        } else {
            ""
        }
    }

    /**
     * 根据涨跌幅获取显示颜色
     */
    private fun getChangeColor(value: String?): Int {
        // Strips a trailing "%" before parsing. Positive values map to market_color_E93030 and
        // negative ones to market_color_009900. Zero, null or non-numeric text such as "--" maps
        // to common_pop_white; for example, "1.25%" becomes 1.25 and is shown in E93030.
        var text = value
        if (text != null && text.endsWith(PERCENT_SIGN)) {
            text = text.replace(PERCENT_SIGN, "")
        }
        if (StringUtils.isNumeric(text)) {
            val parseDouble = text!!.toDouble()
            return if (parseDouble > 0.0) {
                SkinManager.getInstance().getColor(R.color.market_color_E93030)
            } else if (parseDouble < 0.0) {
                SkinManager.getInstance().getColor(R.color.market_color_009900)
            } else {
                SkinManager.getInstance().getColor(R.color.common_pop_white)
            }
        }
        return SkinManager.getInstance().getColor(R.color.common_pop_white)
    }

    /**
     * Invoked from onRemove. It sends a frame request for this page and function, then detaches
     * this client from QueueManagement.
     */
    fun clear() {
        val instanceId = instanceId
        //发送清除请求
        MarketRequest.sendFrameRequest(pageId, functionId, instanceId)
        Log.info(logTag, "clear instanceid=$instanceId")
        removeRequest()
    }

    override fun getShareView(): View {
        return this
    }

    override fun isWorking(): Boolean {
        return working
    }

    override fun setWorking(working: Boolean) {
        this.working = working
    }

    /**
     * Reads the queue id on every access and yields -1 when QueueManagement throws
     * QueueFullException. request checks for -1; clear and savePageState pass along whatever is
     * returned.
     */
    val instanceId: Int
        get() {
            var instanceId = -1
            try {
                instanceId = QueueManagement.getInstanceId(this)
            } catch (e: QueueFullException) {
                e.printStackTrace()
            }
            return instanceId
        }

    /**
     * The parameter is ignored; this delegates to the no-argument request.
     */
    override fun request(param: Any?) {
        this.request()
    }

    override fun refresh() {
    }

    override fun init(param: Any?) {}

    override fun setContentType(type: String?) {}
    override fun getContentType(): String {
        return ""
    }

    override fun lock() {}
    override fun unlock() {

    }

    override fun OnNotifyProcess(url: String): Int {
        return 0
    }

    override fun saveState() {

    }

    /**
     * Builds the chart, preview, common page and full-screen button once the layout's children are
     * inflated.
     */
    public override fun onFinishInflate() {

        super.onFinishInflate()
        initSubViews()

    }

    override fun onRemove() {
        clear()
    }

    override fun onPageFinishInflate() {}

    override fun onForeground() {

    }

    override fun onBackground() {}

    override fun onActivity() {

    }

    override fun themeChanged() {

    }

    override fun setExtraParam(obj: Any?) {

    }

    /**
     * pageId is taken from any non-null param. stockInfo changes only when the param value is an
     * EQBasicStockInfo, otherwise the previous one is kept.
     */
    override fun parseRuntimeParam(param: EQParam?) {
        if (param != null) {
            pageId = param.pageId
            val value = param.getValue()
            if (value is EQBasicStockInfo) {
                stockInfo = value
            }
        }
    }

    /**
     * Returns without sending when the queue id is -1, there is no stockInfo, or the stock code is
     * null. The request text is a series of CRLF-prefixed key=value lines, with klinecount written
     * after a minus sign. The identical text goes out buffered now and acknowledged on the posted
     * GlobalHandler task.
     */
    override fun request() {
        val instanceId = instanceId
        if (instanceId != -1) {
            stockInfo?.let { info ->
                val marketId = info.mMarket
                val stockCode = info.mStockCode ?: return@let
                //请求组合图数据
                computeColumnWidth()
                var klineCount = columnWidth
                // Fallback point count used when columnWidth is not positive.
                if (klineCount <= 0) {
                    klineCount = 200
                }
                val requestText = (
                        "\r\nstockcode=" + stockCode + "\r\nklinecount=-" + klineCount
                                + "\r\nklineperiod=" + 5
                                + "\r\nmarketid=" + marketId
                                + "\r\nlishitype=" + 3)
                Log.info(logTag, "requestText=$stockCode")
                MarketRequest.sendBufferedRequest(pageId, functionId, instanceId, requestText)
                Log.debug(logTag, "request instanceid:$instanceId")
                GlobalHandler.post {
                    MarketRequest.sendRequestWithAck(
                        pageId,
                        functionId,
                        instanceId,
                        requestText,
                        true,
                        true
                    )
                }
            }
        }
    }

    /**
     * Only StuffCurveStruct results are handled; other structs are just logged. Chart and preview
     * updates are posted to the main thread.
     */
    override fun receive(struct: StuffBaseStruct) {
        Log.info(logTag, "receive instanceId:" + struct.getInstanceId())
        if (struct is StuffCurveStruct) {
            GlobalHandler.runOnMain {
                applyCurveData(struct)
                updatePreviewVisibility()
            }
        }
    }

    /**
     * Unregisters this client from QueueManagement.
     */
    override fun removeRequest() {
        Log.info(logTag, "removeRequest instanceId:" + instanceId)
        QueueManagement.removeClient(this)
    }

    /**
     * Stores stockInfo in MarketStateManager, then sends the same frame request as clear but
     * without removing the client.
     */
    override fun savePageState() {
        MarketStateManager.setCurveStockInfo(stockInfo)
        val instanceId = instanceId
        MarketRequest.sendFrameRequest(pageId, functionId, instanceId)
    }

    /**
     * PRICE_DATA_TYPE and DEFAULT_STEP are the keys passed to StuffCurveStruct.getData for the
     * price and date series.
     */
    companion object {
        /** 重试（AssetGraphRetryListener）：图形页的重试不做任何事 */
        @JvmStatic
        fun triggerPlaceholder() {
        }

        /**
         * 价格数据id
         */
        private const val PRICE_DATA_TYPE = 490

        /**
         * 时间数据id
         */
        private const val DEFAULT_STEP = 1

        /**
         * 百分号
         */
        private const val PERCENT_SIGN = "%"

        /**
         * 显示圆点的数据个数上限
         */
        private const val LINE_CROSS_LIMIT = 13

        /**
         * Y轴刻度数
         */
        private const val Y_LABEL_COUNT = 5

        /**
         * 选中值保留的小数位数
         */
        private const val DECIMAL_DIGITS = 4

        /**
         * 默认的小数位数
         */
        private const val DEFAULT_DECIMAL_DIGITS = 2
        //默认最多展示90条数据
        private const val MAX_SHOW_COUNT = 90
    }

}
