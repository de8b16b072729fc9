/*
 * Draws an intraday line chart of north or south capital, with three capital series and an
 * optional index line on the right axis, and switches between the two with a tab. Capital data
 * comes from an HTTP request parsed into SouthNorthResponseModule. applyResponse copies it into
 * per-tab lists and updateChart draws them. Index data comes through TCP receivers registered with
 * QueueManagement; handleCurveStruct merges and cleans it, then updateAddIndexData draws it. After
 * each successful parse, mHandler asks for a refresh 40 seconds later, and after a failure it
 * retries 8 seconds later, until onBackground removes both messages. Visibility flags, overlay
 * choice and series lists are kept separately for north and south and chosen by selectedTabType,
 * so switchSelectedType must run before data for a new tab is requested.
 */
package com.evtanix.ifind.market.first.item

import android.app.Activity
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.hangqing.gangmeigu.segment.HkUsTabSegment
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.exception.QueueFullException
import com.evtanix.hexinuilib.component.chart_decoration.LineChartLegendView
import com.evtanix.hexinuilib.component.chart_decoration.OnLineChartLegendSelectedListener
import com.evtanix.hexinuilib.component.customchart.view.TouchProcessLineChartView
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.hexinuilib.component.round.RoundLinearLayout
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.first.chart.MarkerItemBean
import com.evtanix.ifind.market.first.chart.SouthNorthChartPopView
import com.evtanix.ifind.market.first.chart.SouthNorthRequestManager
import com.evtanix.ifind.market.first.chart.SouthNorthResponseModule
import com.evtanix.ifind.market.manager.TradingDateParse
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.FontManager
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCurveStruct
import com.evtanix.request.BaseRequest
import com.evtanix.request.ctrl.RequestCtrl
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.request.model.TCPRequestModel

class SouthNorthCapitalItem : BaseTitleViewItem(), ExpandPopupWindowPickerView.OnResultListener, OnChartValueSelectedListener {
    /**
     * The tab type values are formatted into the request URL as the line type, and every per-tab
     * branch compares selectedTabType against them.
     */
    private val northTabType = 2
    private val southTabType = 1
    // 取消叠加（不叠加指数）
    private var noneIndexType = 0
    /**
     * These are overlay type codes. buildIndexRequestString maps each one to a request string, and
     * the type arrays built in loadResourcesAndViews map picker positions to them. noneIndexType
     * (0) means no overlay.
     */
    private val shangzhengIndexType = 1
    private val shenzhengIndexType = 2
    private val hs300IndexType = 3
    private val sz50IndexType = 4
    private val hsiIndexType = 5
    private val hstechIndexType = 6
    private val hsceiIndexType = 7
    /**
     * These are the Message what codes for mHandler. refreshWhat leads to requestData with
     * autoRequest true, so the trading-day and time gates apply. failedWhat leads to requestData
     * with autoRequest false, so a retry skips those gates.
     */
    private val refreshWhat = 1
    private val failedWhat = 2
    /**
     * requestData schedules a refresh this long after every non-null parse result, and a retry
     * retryDelayMs after every failure.
     */
    private val refreshIntervalMs = 40 * 1000L
    private val retryDelayMs: Long = 8 * 1000L
    /**
     * The key passed to MarketUtil.getUrlByKey. String.format fills the returned pattern with the
     * tab type.
     */
    private val REQUEST_URL_KEY = "south_north_capital"
    /**
     * Horizontal shift of the overlay line. Index value i is plotted at x = offset + i, so with
     * north's 5 the first value sits at x = 5. showMarker subtracts the same offset to read the
     * value back, so the two places must agree.
     */
    private val northAddIndexOffset = 5
    private val southAddIndexOffset = 10
    /**
     * formatXAxisLabel shows these strings at the first and last x positions only. updateChart,
     * applyNorthTexts and applySouthTexts choose the pair that matches the tab.
     */
    private val northStartTimeLabel = "09:25"
    private val northEndTimeLabel = "15:00"
    private val southStartTimeLabel = "09:20"
    private val southEndTimeLabel = "16:10"
    /**
     * Starts on north. Only switchSelectedType changes it, and every per-tab branch in the class
     * reads it.
     */
    private var selectedTabType = northTabType

    private lateinit var titleList: Array<String>
    /**
     * Set from DP_5 in loadResourcesAndViews. setupChart uses twice this value as the chart's top
     * extra offset and once as its bottom extra offset.
     */
    private var chartTopOffset = 0f
    private var dp10Dimension = 0f
    private var dividerWidth = 0f
    /**
     * Loaded from a string resource and appended to every formatted value in the summary row and
     * the marker.
     */
    private var unitSuffix = ""

    private var axisLabelSize = 0f

    /**
     * Legend visibility flags, one per tab and series. Legend clicks toggle the pair for the
     * current tab. updateChart, showMarker and updateTouchEnabled read the same pair.
     */
    private var northCapitalVisible = true
    private var southCapitalVisible = true
    private var northHgtVisible = true
    private var southHgtVisible = true
    private var northSgtVisible = true
    private var southSgtVisible = true

    /**
     * Number of x positions per tab. These defaults hold until a response supplies northPointCount
     * or southPointCount. The count sizes the x axis and caps how many values applyResponse keeps.
     */
    private var northPointCount = 246
    private var southPointCount = 352
    /**
     * Picker positions of the chosen overlay, not type codes. Position 0 is the no-overlay entry,
     * whose type in the type arrays is noneIndexType.
     */
    private var northSelectedAddIndex = 0
    private var southSelectedAddIndex = 0
    /**
     * The overlay position last handled by onResult. sendIndexRequest reads it before onResult
     * stores the new choice, so inside that call it still holds the previous choice.
     */
    private var northLastRequestedIndex = 0
    private var southLastRequestedIndex = 0
    /**
     * Per-tab series rebuilt on each applied response. A capital label and its capital value share
     * an index. The hgt and sgt lists have no labels and are read at the same x index.
     */
    private var northCapitalValues = ArrayList<Float>()
    private var northCapitalLabels = ArrayList<String>()
    private var southCapitalValues = ArrayList<Float>()
    private var southCapitalLabels = ArrayList<String>()
    private var southHgtValues = ArrayList<Float>()
    private var northHgtValues = ArrayList<Float>()
    private var southSgtValues = ArrayList<Float>()
    private var northSgtValues = ArrayList<Float>()
    /**
     * Overlay values for each tab. onResult and the no-overlay path clear them, and
     * updateAddIndexData refills them from each merged curve.
     */
    private var northAddIndexValues = ArrayList<Float>()
    private var southAddIndexValues = ArrayList<Float>()

    /**
     * A shared empty list used for the first draw. updateChart only reads the lists it is given,
     * so this one stays empty.
     */
    private val emptyValues = ArrayList<Float>()
    private var httpRequest = HttpRequestModel()
    private var requestManager: SouthNorthRequestManager = SouthNorthRequestManager()
    /**
     * The last applied response. isDuplicateResponse compares against it to skip an auto refresh
     * whose capital data has not changed.
     */
    private var lastResponse: SouthNorthResponseModule? = null
    /**
     * Parallel arrays per tab, filled in loadResourcesAndViews. A single position gives the
     * display name, the overlay type code and the CBAS event suffix. Their lengths and orders must
     * stay aligned, because the picker item value is used as the index into all three.
     */
    private lateinit var northAddIndexLineArray: Array<String>
    private lateinit var southAddIndexLineArray: Array<String>
    private lateinit var northAddIndexLineTypeArray: Array<Int>
    private lateinit var southAddIndexLineTypeArray: Array<Int>
    private lateinit var northAddIndexLineCbasArray: Array<String>
    private lateinit var southAddIndexLineCbasArray: Array<String>
    /**
     * These colors are vars because notifyThemeChanged reads them again from SkinManager.
     */
    private var addIndexBgColor = SkinManager.getInstance().getColor(R.color.ifind_gray_EEEEEE)

    private var axisTextColor = SkinManager.getInstance().getColor(R.color.color_T2)
    private var yAxisTextColor = SkinManager.getInstance().getColor(R.color.color_T2)
    private var axisLineColor = SkinManager.getInstance().getColor(R.color.common_main_line_color)
    private var chartValueTextColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color)

    private val lineWidth = 1f
    /**
     * setupChart passes this value, negated, to both y axes.
     */
    private var yAxisMinOffsetInit = 5f
    /**
     * The current x position count. formatXAxisLabel treats xAxisLabelCount - 1 as the last
     * position.
     */
    private var xAxisLabelCount = 0
    private var firstXLabel = ""
    private var lastXLabel = ""
    /**
     * The x index and cursor value of the marker shown last. -1 means no marker has been shown
     * yet. refreshPopView uses them to redraw the marker when new data lands on the last point.
     */
    private var highlightIndex = -1
    private var highlightCursorXValue = -1f
    /**
     * The update date formatted "MM-dd", or the default placeholder string. showMarker puts it
     * before the time in every marker title.
     */
    private var updateTimeText = ""

    private val northLineColor = SkinManager.getInstance().getColor(R.color.color_P6)
    private val hgtLineColor = SkinManager.getInstance().getColor(R.color.color_P2)
    private val sgtLineColor = SkinManager.getInstance().getColor(R.color.color_P8)
    private val addIndexLineColor = SkinManager.getInstance().getColor(R.color.color_Grey6)
    private var downColor = SkinManager.getInstance().getColor(R.color.color_hangqing_green)
    private var upColor = SkinManager.getInstance().getColor(R.color.color_hangqing_red)

    private lateinit var addIndexLineView: View
    private lateinit var pickerAddIndexLine: ExpandPopupWindowPickerView
    private lateinit var contentLayout: RelativeLayout
    private lateinit var totalContainer: RoundLinearLayout
    private lateinit var updateTime: TextView
    private lateinit var updateTimeTitle: TextView
    private lateinit var tvNorthSouthTitle: TextView
    private lateinit var tvNorthSouthValue: TextView
    private lateinit var tvHgtTitle: TextView
    private lateinit var tvHgtValue: TextView
    private lateinit var tvSgtTitle: TextView
    private lateinit var tvSgtValue: TextView

    private lateinit var capitalLineChart: TouchProcessLineChartView
    private lateinit var chartPopView: SouthNorthChartPopView
    private lateinit var legendNorthSouthCapital: LineChartLegendView
    private lateinit var legendHgt: LineChartLegendView
    private lateinit var legendSgt: LineChartLegendView
    /**
     * The time series of the overlay curve as last merged. It is kept so that the next push with a
     * non-zero first index can be appended to it or patched into it.
     */
    private var secondaryCurveData: DoubleArray? = null
    private var requestCtrl: RequestCtrl = RequestCtrl()
    private lateinit var tabSegment: HkUsTabSegment
    /**
     * secondaryCurveData converted by MarketUtil.convertTimeArray. showMarker reads it for titles
     * at x positions past the capital labels.
     */
    private var indexValues: DoubleArray? = null
    /**
     * The value series of the overlay as last merged and cleaned. handleCurveStruct fills invalid
     * points in it in place.
     */
    private var primaryCurveData: DoubleArray = DoubleArray(0)

    // 定时刷新与失败重试
    private var mHandler: Handler = object: Handler() {
        // Turns a delayed message back into a data request for whichever tab is selected when it
        // fires, not the tab that was selected when it was sent.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val what = msg.what
            if (what == refreshWhat) {
                requestData(selectedTabType, true)
            } else if (what == failedWhat) {
                requestData(selectedTabType, false)
            }
        }
    }

    /**
     * Of these callbacks, only the gesture end does anything.
     */
    private var chartGestureListener: OnChartGestureListener = object: OnChartGestureListener {
        override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}
        override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {}
        override fun onChartDoubleTapped(me: MotionEvent?) {}
        override fun onChartSingleTapped(me: MotionEvent?) {}
        override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {}
        override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {}
        override fun onChartLongPressed(me: MotionEvent?) {}
        override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
            // Clears the chart highlight and passes a null item to the pop view, so a marker lasts
            // only as long as the touch gesture.
            capitalLineChart.highlightValues(null)
            chartPopView.updatePosition(0f, null)
        }
    }

    /**
     * A single formatter instance, set on the x axis by setupChart, applyNorthTexts and
     * applySouthTexts.
     */
    private val xAxisFormatter = IAxisValueFormatter { value, axis -> formatXAxisLabel(value, axis) }

    /**
     * Both receivers pass every struct to handleCurveStruct and do nothing in request().
     * acquireQueueId switches which one is registered with QueueManagement.
     */
    private val northReceiver = object: NetWorkClinet() {
        override fun receive(struct: StuffBaseStruct?) {
            handleCurveStruct(struct)
        }

        override fun request() {
        }
    }

    private val southReceiver = object: NetWorkClinet() {
        override fun receive(struct: StuffBaseStruct?) {
            handleCurveStruct(struct)
        }

        override fun request() {
        }
    }

    /**
     * 判断响应数据是否需要应用（自动刷新且与上次相同时不应用）
     */
    private fun isDuplicateResponse(
        data: SouthNorthResponseModule,
        isAutoRequest: Boolean
    ): Boolean {
        // Returns true when the response should be applied. It returns false only for an auto
        // refresh in which the current tab's capital map is non-empty and equal to the last
        // applied one. Manual requests and changed data always apply.
        if (isAutoRequest) {
            if (selectedTabType == northTabType) {
                if (data.northCapitalData.isNotEmpty() && lastResponse != null && lastResponse!!.northCapitalData.isNotEmpty() && data.northCapitalData.size == lastResponse!!.northCapitalData.size && data.northCapitalData == lastResponse!!.northCapitalData) {
                    return false
                }
            } else if (data.southCapitalData.isNotEmpty() && lastResponse != null && lastResponse!!.southCapitalData.isNotEmpty() && data.southCapitalData.size == lastResponse!!.southCapitalData.size && data.southCapitalData == lastResponse!!.southCapitalData) {
                return false
            }
        }
        return true
    }

    /**
     * 应用南北资金数据到图表
     */
    private fun applyResponse(data: SouthNorthResponseModule, isAutoRequest: Boolean) {
        // Applies the response only when isDuplicateResponse returns true. It stores the response
        // first so the next auto refresh compares against it, then rebuilds only the current tab's
        // lists.
        if (isDuplicateResponse(data, isAutoRequest)) {
            lastResponse = data
            if (selectedTabType == northTabType) {
                // The point count is set before the loops because it also caps how many values
                // they keep. A value is added while the list size is at most the count, so for a
                // count of 246 up to 247 values can be stored.
                northPointCount = data.northPointCount
                northCapitalValues.clear()
                northCapitalLabels.clear()
                northHgtValues.clear()
                northSgtValues.clear()
                if (data.northCapitalData.isNotEmpty()) {
                    val entrySet = data.northCapitalData.entries
                    // Each entry goes in at position 0, so the lists end up in reverse of the
                    // map's iteration order. For example, iterating "a"->1 then "b"->2 yields
                    // labels [b, a] and values [2, 1]. Entries whose value is not numeric are
                    // skipped.
                    for ((key, value) in entrySet) {
                        if (HexinUtils.isNumeric(value) && northCapitalValues.size <= northPointCount) {
                            // A label is added only together with its value, which keeps the two
                            // capital lists index-aligned for showMarker.
                            northCapitalLabels.add(0, key)
                            northCapitalValues.add(0, value.toFloat())
                        }
                    }
                }
                if (data.northHgtData.isNotEmpty()) {
                    val entrySet2 = data.northHgtData.entries
                    for ((_, value) in entrySet2) {
                        if (HexinUtils.isNumeric(value) && northHgtValues.size <= northPointCount) {
                            northHgtValues.add(0, value.toFloat())
                        }
                    }
                }
                if (data.northSgtData.isNotEmpty()) {
                    val entrySet3 = data.northSgtData.entries
                    for ((_, value) in entrySet3) {
                        if (HexinUtils.isNumeric(value) && northSgtValues.size <= northPointCount) {
                            northSgtValues.add(0, value.toFloat())
                        }
                    }
                }
                // Redraws with the current overlay list, so a loaded index line stays on the chart
                // across capital refreshes.
                updateChart(
                    northCapitalValues,
                    northHgtValues,
                    northSgtValues,
                    northAddIndexValues,
                    northPointCount
                )
            } else if (selectedTabType == southTabType) {
                southPointCount = data.southPointCount
                southCapitalValues.clear()
                southCapitalLabels.clear()
                southHgtValues.clear()
                southSgtValues.clear()
                if (data.southCapitalData.isNotEmpty()) {
                    val entrySet4 = data.southCapitalData.entries
                    for ((key, value) in entrySet4) {
                        if (HexinUtils.isNumeric(value) && southCapitalValues.size <= southPointCount) {
                            southCapitalLabels.add(0, key)
                            southCapitalValues.add(0, value.toFloat())
                        }
                    }
                }
                if (data.southHgtData.isNotEmpty()) {
                    val entrySet5 = data.southHgtData.entries
                    for ((_, value) in entrySet5) {
                        if (HexinUtils.isNumeric(value) && southHgtValues.size <= southPointCount) {
                            southHgtValues.add(0, value.toFloat())
                        }
                    }
                }
                if (data.southSgtData.isNotEmpty()) {
                    val entrySet6 = data.southSgtData.entries
                    for ((_, value) in entrySet6) {
                        if (HexinUtils.isNumeric(value) && southSgtValues.size <= southPointCount) {
                            southSgtValues.add(0, value.toFloat())
                        }
                    }
                }
                updateChart(
                    southCapitalValues,
                    southHgtValues,
                    southSgtValues,
                    southAddIndexValues,
                    southPointCount
                )
            }
            // A numeric updateTime is treated as a timestamp. The date alone goes into
            // updateTimeText for marker titles, and the date and time go to the header view.
            // Otherwise both get the default placeholder.
            if (HexinUtils.isNumeric(data.updateTime)) {
                updateTimeText = HexinUtils.timeStamp2Date(data.updateTime, "MM-dd", true)
                updateTime.text = HexinUtils.timeStamp2Date(data.updateTime, "MM-dd HH:mm", true)
            } else {
                updateTimeText = mContext.resources.getString(R.string.ifind_string_default_str)
                updateTime.text = updateTimeText
            }
        }
    }

    /**
     * 处理曲线数据，更新指数叠加线
     */
    private fun handleCurveStruct(struct: StuffBaseStruct?) {
        var lastValue: Double
        // Anything that is not a StuffCurveStruct is ignored.
        if (struct == null || struct !is StuffCurveStruct) {
            return
        }
        // The base value from the struct's extension data seeds the fill loop below. When it is
        // missing or zero, the seed is the invalid marker itself.
        lastValue = getCurveBaseValue(struct)
        val firstIndex = struct.getFirstIndex()
        // data becomes the plotted value series and data2 the time series used for marker titles.
        var data: DoubleArray? = struct.getData(10)
        var data2: DoubleArray? = struct.getData(1)
        // A non-zero first index marks an incremental push. mergeCurveData joins it to the arrays
        // kept from earlier pushes.
        if (firstIndex > 0) {
            data = mergeCurveData(data, primaryCurveData, firstIndex)
            data2 = mergeCurveData(data2, secondaryCurveData, firstIndex)
        }
        // A merge returns null when no earlier array exists, for example a first push with a
        // non-zero index. Such a push is dropped.
        if (data == null || data2 == null) {
            return
        }
        primaryCurveData = data
        secondaryCurveData = data2
        // The time array is rebuilt at full length on every push, so marker titles stay aligned
        // with the merged data.
        indexValues = DoubleArray(data2.size)
        MarketUtil.convertTimeArray(data2, indexValues, 4)

        // 无效值沿用上一个有效值
        var i = firstIndex
        // Only points from firstIndex onward are rewritten, because earlier points were cleaned on
        // previous pushes. For example, with seed 3000 and new points [3001, -2147483648, 3005],
        // the result is [3001, 3001, 3005].
        while (i < data.size) {
            val value = data[i]
            if (!(value == -2147483647.0 || value == 2147483647.0 || isInvalidValue(value))) {
                lastValue = value
            }
            primaryCurveData[i] = lastValue
            ++i
        }
        // The cleaned values are copied into a new Float list before posting, so the posted block
        // works on its own list.
        val dataArrayList = ArrayList<Float>()
        for (value in primaryCurveData) {
            dataArrayList.add(value.toFloat())
        }
        // The chart update is deferred through GlobalHandler rather than run inside receive().
        GlobalHandler.post {
            updateAddIndexData(dataArrayList)
        }
    }

    /**
     * 更新叠加指数曲线数据并刷新图表
     */
    private fun updateAddIndexData(indexLineData: ArrayList<Float>) {
        // Does nothing when the current tab's chosen overlay is the no-overlay entry, so a push
        // arriving after the user cancels the overlay does not redraw it.
        if (selectedTabType == northTabType) {
            if (northAddIndexLineTypeArray[northSelectedAddIndex] != noneIndexType) {
                northAddIndexValues.clear()
                northAddIndexValues.addAll(indexLineData)
                updateChart(
                    northCapitalValues,
                    northHgtValues,
                    northSgtValues,
                    indexLineData,
                    northPointCount
                )
            }
        } else if (southAddIndexLineTypeArray[southSelectedAddIndex] != noneIndexType) {
            southAddIndexValues.clear()
            southAddIndexValues.addAll(indexLineData)
            updateChart(
                southCapitalValues,
                southHgtValues,
                southSgtValues,
                indexLineData,
                southPointCount
            )
        }
    }

    /**
     * 请求南北资金数据
     */
    fun requestData(lineType: Int, autoRequest: Boolean)  {
        // Auto refreshes stop on non-trading days. Before 9:00 the request is skipped, but another
        // refresh is scheduled 40 seconds later. At or after 17:00 nothing is scheduled, so the
        // chain stays stopped until a manual request such as onForeground or a tab switch.
        if (autoRequest) {
            if (!TradingDateParse.getInstance().isTradingDay()) {
                return
            }
            val hasNotNow = !DateUtil.isAfterTime(9, 0, false)
            val isAfternoon = DateUtil.isAfterTime(17, 0, false)
            if (hasNotNow) {
                val msg = Message()
                msg.what = refreshWhat
                mHandler.sendMessageDelayed(msg, refreshIntervalMs)
                return
            }
            if (isAfternoon) {
                return
            }
        }
        // The same HTTP model is reused for every request, and its URL, cookie and timeout are set
        // again each time.
        val url = String.format(MarketUtil.getUrlByKey(REQUEST_URL_KEY), lineType)
        httpRequest.setUrlStr(url)
        // The cookie comes from a module event sent through HxModuleManager and is cast to a
        // nullable String.
        val cookie = HxModuleManager.getInstance().sendEvent("ifind", ModuleEvent(17)) as String?
        httpRequest.setCookie(cookie)
        httpRequest.setTimeout(8000)
        requestManager.startRequest(
            httpRequest,
            object: BaseRequest.IOnParseFinishListener<SouthNorthResponseModule> {
                override fun onParseFinish(data: SouthNorthResponseModule?) {
                    // A null parse result neither applies nor schedules anything, so the refresh
                    // chain stops there. A failure schedules a retry, which bypasses the time
                    // gates.
                    if (data != null) {
                        applyResponse(data, autoRequest)
                        val refreshMsg = Message()
                        refreshMsg.what = refreshWhat
                        mHandler.sendMessageDelayed(refreshMsg, refreshIntervalMs)
                    }
                }

                override fun onFailed(canToast: Boolean) {
                    val failMsg = Message()
                    failMsg.what = failedWhat
                    mHandler.sendMessageDelayed(failMsg, retryDelayMs)
                }
            }
        )
    }

    /**
     * 发送指数叠加线请求
     */
    private fun sendIndexRequest(indexType: Int) {
        // The no-overlay case sends no request. It clears and redraws only when the previous
        // choice was an overlay. Position 0 and noneIndexType are both 0, so comparing the stored
        // position with the type works.
        if (indexType == noneIndexType) {
            if (selectedTabType == northTabType && northLastRequestedIndex != indexType) {
                northAddIndexValues.clear()
                updateChart(
                    northCapitalValues,
                    northHgtValues,
                    northSgtValues,
                    northAddIndexValues,
                    northPointCount
                )
            } else if (selectedTabType == southTabType && southLastRequestedIndex != indexType) {
                southAddIndexValues.clear()
                updateChart(
                    southCapitalValues,
                    southHgtValues,
                    southSgtValues,
                    southAddIndexValues,
                    southPointCount
                )
            }
            return
        }
        // Builds a background TCP request for the overlay. Its answer reaches one of the
        // registered receivers and then handleCurveStruct.
        val request = TCPRequestModel()
        request.setFrameId(frameId)
        request.setPageId(1249)
        // acquireQueueId returns -1 when the queue is full, and that value is sent as the instance
        // id.
        request.setInstanceId(acquireQueueId())
        request.setReqStr(buildIndexRequestString(indexType))
        request.setShouldFlush(true)
        request.setAddRequestToBuffer(true)
        request.setRequestInBackground(true)
        MarketRequest.sendRequest(request)
    }

    /**
     * 上报叠加指数选择行为
     */
    private fun reportAddIndexChoice(index: Int) {
        // Looks up the display name for the picker position with a bounds check. Negative
        // positions, positions out of range and empty names send no report.
        if (index < 0) {
            return
        }
        var indexName: String? = null
        if (selectedTabType == northTabType) {
            indexName = if (index < northAddIndexLineArray.size) {
                northAddIndexLineArray[index]
            } else {
                null
            }
        } else if (index < southAddIndexLineArray.size) {
            indexName = southAddIndexLineArray[index]
        }
        if (indexName.isNullOrEmpty()) {
            return
        }
        NewCBASBuilder().addParam("itemName", indexName).report("marketHuShenGangTong_northSouthCapital_diejiaChoose")
    }

    /**
     * 更新标题为南向资金
     */
    private fun updateTitle() {
        // Changes the model title only in south-only mode. initTitleView calls this before
        // super.initTitleView.
        if (MarketUtil.isSouthCapitalOnly()) {
            mModel?.getJsonModel()?.setTitle(mContext.resources.getString(R.string.market_nanxiangzijin))
        }
    }

    /**
     * 更新图表所有数据序列
     */
    private fun updateChart(
        northSouthData: ArrayList<Float>,
        hgtData: ArrayList<Float>,
        sgtData: ArrayList<Float>,
        addIndexLineData: ArrayList<Float>,
        xAxisLabelCount: Int
    ) {
        // Rebuilds all four series from the given lists. It reuses the existing data sets when the
        // chart already holds data and creates them otherwise. It also updates the summary texts,
        // the axis formatters and the marker.
        val xAxis = capitalLineChart.xAxis
        this.xAxisLabelCount = xAxisLabelCount
        if (selectedTabType == northTabType) {
            lastXLabel = northEndTimeLabel
            firstXLabel = northStartTimeLabel
        } else {
            lastXLabel = southEndTimeLabel
            firstXLabel = southStartTimeLabel
        }
        // The x axis is sized to the point count so that formatXAxisLabel can find the last
        // position at count - 1.
        xAxis.f0(xAxisLabelCount)
        xAxis.g0((xAxisLabelCount - 1).toFloat())
        xAxis.setLabelCount(xAxisLabelCount, true)

        // The x of each entry is its list position, so the capital series start at x = 0. Each
        // loop also keeps the last value for the summary row.
        val northSouthEntries = ArrayList<Entry>()
        var lastNorthSouthValue = 0f
        northSouthData.indices.forEach { index ->
            lastNorthSouthValue = northSouthData[index]
            northSouthEntries.add(Entry(index.toFloat(), northSouthData[index]))
        }

        val hgtEntries = ArrayList<Entry>()
        var lastHgtValue = 0f
        hgtData.indices.forEach { index ->
            lastHgtValue = hgtData[index]
            hgtEntries.add(Entry(index.toFloat(), hgtData[index]))
        }

        val sgtEntries = ArrayList<Entry>()
        var latestSgtValue = 0f
        sgtData.indices.forEach { index ->
            latestSgtValue = sgtData[index]
            sgtEntries.add(Entry(index.toFloat(), sgtData[index]))
        }

        // Shows the last value of each series to two decimals. Zero or more gets a "+" and
        // upColor, and less than zero gets downColor. For example, -12.345 shows as "-12.35" plus
        // the unit. An empty list leaves 0, which shows as "+0.00".
        if (lastNorthSouthValue >= 0f) {
            tvNorthSouthValue.text = "+" + String.format("%.2f", lastNorthSouthValue) + unitSuffix
            tvNorthSouthValue.setTextColor(upColor)
        } else {
            tvNorthSouthValue.text = String.format("%.2f", lastNorthSouthValue) + unitSuffix
            tvNorthSouthValue.setTextColor(downColor)
        }

        if (lastHgtValue >= 0f) {
            tvHgtValue.text = "+" + String.format("%.2f", lastHgtValue) + unitSuffix
            tvHgtValue.setTextColor(upColor)
        } else {
            tvHgtValue.text = String.format("%.2f", lastHgtValue) + unitSuffix
            tvHgtValue.setTextColor(downColor)
        }

        if (latestSgtValue >= 0f) {
            tvSgtValue.text = "+" + String.format("%.2f", latestSgtValue) + unitSuffix
            tvSgtValue.setTextColor(upColor)
        } else {
            tvSgtValue.text = String.format("%.2f", latestSgtValue) + unitSuffix
            tvSgtValue.setTextColor(downColor)
        }

        val indexLineEntries = ArrayList<Entry>()
        // Overlay entries start at the tab's offset instead of 0. For example, north values [a, b]
        // become the entries (5, a) and (6, b).
        var offsetIdx = when (selectedTabType) {
            northTabType -> northAddIndexOffset
            southTabType -> southAddIndexOffset
            else -> 0
        }
        addIndexLineData.forEach { value ->
            indexLineEntries.add(Entry(offsetIdx.toFloat(), value))
            offsetIdx++
        }

        val isNorthSouthVisible = if (selectedTabType == northTabType) northCapitalVisible else southCapitalVisible
        val isHgtVisible = if (selectedTabType == northTabType) northHgtVisible else southHgtVisible
        val isSgtVisible = if (selectedTabType == northTabType) northSgtVisible else southSgtVisible

        val leftAxis = capitalLineChart.axisLeft
        // Left axis labels carry the unit only while at least one visible series has data.
        // Otherwise they are blank, so hidden or empty series leave no numbers on the axis.
        if (if (selectedTabType == northTabType) {
                isNorthSouthVisible && northSouthData.size > 0 || isHgtVisible && hgtData.size > 0 || isSgtVisible && sgtData.size > 0
            } else {
                isNorthSouthVisible && northSouthData.size > 0 || isHgtVisible && hgtData.size > 0 || isSgtVisible && sgtData.size > 0
            }) {
            leftAxis.setValueFormatter { value, axis -> formatLeftAxisWithUnit(value, axis) }
        } else {
            leftAxis.setValueFormatter { value, axis -> formatLeftAxisBlank(value, axis) }
        }

        val rightAxis = capitalLineChart.axisRight
        // Right axis labels show numbers only while overlay data exists.
        if (addIndexLineData.size == 0) {
            rightAxis.setValueFormatter { value, axis -> formatRightAxisBlank(value, axis) }
        } else {
            rightAxis.setValueFormatter { value, axis -> formatRightAxisValue(value, axis) }
        }

        val chartData = capitalLineChart.data
        // In the reuse branch, data set positions 0 to 3 are taken to be capital, hgt, sgt and
        // overlay, the order used when LineData is built below. Changing that order here or there
        // breaks the casts and mixes the series.
        if (chartData != null && (chartData as LineData).m() > 0) {
            val northSouthSet = (capitalLineChart.data as LineData).getDataSetByIndex(0) as LineDataSet
            northSouthSet.R1(northSouthEntries)
            northSouthSet.setVisible(isNorthSouthVisible)
            val hgtSet = (capitalLineChart.data as LineData).getDataSetByIndex(1) as LineDataSet
            hgtSet.R1(hgtEntries)
            hgtSet.setVisible(isHgtVisible)
            val sgtSet = (capitalLineChart.data as LineData).getDataSetByIndex(2) as LineDataSet
            sgtSet.R1(sgtEntries)
            sgtSet.setVisible(isSgtVisible)
            ((capitalLineChart.data as LineData).getDataSetByIndex(3) as LineDataSet).R1(indexLineEntries)
            (capitalLineChart.data as LineData).E()
            capitalLineChart.notifyDataSetChanged()
        } else {
            // The first-time branch, first reached by the empty draw in loadResourcesAndViews.
            // Only the capital set gets a gradient fill. The three capital sets use the left axis.
            val northSouthDataSet = LineDataSet(northSouthEntries, "")
            northSouthDataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
            northSouthDataSet.z1(northLineColor)
            northSouthDataSet.h2(1.5f)
            northSouthDataSet.D(false)
            northSouthDataSet.A2(false)
            northSouthDataSet.z2(false)
            northSouthDataSet.U1(chartValueTextColor)
            northSouthDataSet.c2(lineWidth)
            northSouthDataSet.a2(false)
            northSouthDataSet.b2(true)
            northSouthDataSet.setVisible(isNorthSouthVisible)
            northSouthDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
            northSouthDataSet.y2(0.1f)
            northSouthDataSet.setFillDrawable(
                GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        SkinManager.getInstance().getColorWithAlpha(R.color.color_P6, 0.1f),
                        SkinManager.getInstance().getColorWithAlpha(R.color.color_P6, 0f)
                    )
                )
            )
            northSouthDataSet.e1(true)
            // The fill reaches down to the chart's minimum y rather than to zero.
            northSouthDataSet.setFillFormatter { dataSet, dataProvider -> getLineMinY(dataSet, dataProvider) }

            val hgtDataSet = LineDataSet(hgtEntries, "")
            hgtDataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
            hgtDataSet.z1(hgtLineColor)
            hgtDataSet.h2(lineWidth)
            hgtDataSet.D(false)
            hgtDataSet.A2(false)
            hgtDataSet.z2(false)
            hgtDataSet.U1(chartValueTextColor)
            hgtDataSet.c2(lineWidth)
            hgtDataSet.a2(false)
            hgtDataSet.b2(true)
            hgtDataSet.setVisible(isHgtVisible)
            hgtDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
            hgtDataSet.y2(0.1f)

            val sgtDataSet = LineDataSet(sgtEntries, "")
            sgtDataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
            sgtDataSet.z1(sgtLineColor)
            sgtDataSet.h2(lineWidth)
            sgtDataSet.D(false)
            sgtDataSet.A2(false)
            sgtDataSet.z2(false)
            sgtDataSet.U1(chartValueTextColor)
            sgtDataSet.c2(lineWidth)
            sgtDataSet.a2(false)
            sgtDataSet.b2(true)
            sgtDataSet.setVisible(isSgtVisible)
            sgtDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
            sgtDataSet.y2(0.1f)

            val addIndexDataSet = LineDataSet(indexLineEntries, "")
            // The overlay set uses the right axis and gets no visibility flag. It shows nothing
            // only because its entry list is empty when no overlay is chosen.
            addIndexDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT)
            addIndexDataSet.z1(addIndexLineColor)
            addIndexDataSet.h2(lineWidth)
            addIndexDataSet.D(false)
            addIndexDataSet.A2(false)
            addIndexDataSet.z2(false)
            addIndexDataSet.U1(chartValueTextColor)
            addIndexDataSet.c2(lineWidth)
            addIndexDataSet.a2(false)
            addIndexDataSet.b2(true)
            addIndexDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
            addIndexDataSet.y2(0.1f)

            val lineData = LineData(
                northSouthDataSet,
                hgtDataSet,
                sgtDataSet,
                addIndexDataSet
            )
            capitalLineChart.setData(lineData)
        }
        capitalLineChart.invalidate()
        // Runs after the new data is in place, so a marker pinned to the last point shows the
        // refreshed values.
        refreshPopView()
    }

    /**
     * 刷新弹出标记视图
     */
    private fun refreshPopView() {
        // Redraws the marker only while the pop view is visible and the highlight sits on the last
        // capital point. For example, with 100 values only highlightIndex 99 is redrawn, so a
        // marker pinned to the latest point follows the new data.
        val pointCount = if (selectedTabType == northTabType) {
            northCapitalValues.size
        } else {
            southCapitalValues.size
        }
        if (chartPopView.visibility == View.VISIBLE && pointCount - 1 == highlightIndex) {
            showMarker(highlightIndex, highlightCursorXValue)
        }
    }

    /**
     * 切换南北资金 Tab 并刷新文案与坐标轴
     */
    private fun switchSelectedType(selectType: Int) {
        // Only switches state, texts, picker and axis. Callers must still call requestData and
        // sendIndexRequest for the new tab.
        selectedTabType = selectType
        if (selectType == southTabType) {
            applySouthTexts()
        } else {
            applyNorthTexts()
        }
    }

    /**
     * 刷新当前选中 Tab 的图表
     */
    private fun refreshChart() {
        // Redraws the current tab from stored lists without a request. Legend toggles use it.
        if (selectedTabType == northTabType) {
            updateChart(
                northCapitalValues,
                northHgtValues,
                northSgtValues,
                northAddIndexValues,
                northPointCount
            )
        } else {
            updateChart(
                southCapitalValues,
                southHgtValues,
                southSgtValues,
                southAddIndexValues,
                southPointCount
            )
        }
    }

    /**
     * 格式化 X 轴标签文本
     */
    private fun formatXAxisLabel(value: Float, axis: AxisBase?): String {
        // Labels only the two ends of the axis. With northPointCount 246, x = 0 shows "09:25", x =
        // 245 shows "15:00", and every other position shows nothing.
        if (value == 0f) {
            return firstXLabel
        }
        return if (value == (xAxisLabelCount - 1).toFloat()) {
            lastXLabel
        } else ""
    }

    /**
     * 应用北向资金模式文案与配置
     */
    private fun applyNorthTexts() {
        // 标题
        legendNorthSouthCapital.setChartLegendText(mContext.resources.getString(R.string.market_beixiangzijin_with_unit))
        tvNorthSouthTitle.text = mContext.resources.getString(R.string.market_beixiangzijin)
        legendHgt.setChartLegendText(mContext.resources.getString(R.string.market_hugutong_with_unit))
        tvHgtTitle.text = mContext.resources.getString(R.string.market_hugutong)
        tvSgtTitle.text = mContext.resources.getString(R.string.market_shengutong)
        legendSgt.setChartLegendText(mContext.resources.getString(R.string.market_shengutong_with_unit))
        // 图例选中状态
        legendNorthSouthCapital.setSelectStatus(northCapitalVisible)
        // Restores this tab's legend states, since the three legend views are shared by both tabs.
        legendHgt.setSelectStatus(northHgtVisible)
        legendSgt.setSelectStatus(northSgtVisible)
        // 叠加指数选择器
        setupAddIndexPicker(northSelectedAddIndex)

        // Position 0 means no overlay: the neutral swatch color and the placeholder picker text.
        // Any other position gets the overlay line color.
        if (northSelectedAddIndex == 0) {
            addIndexLineView.setBackgroundColor(addIndexBgColor)
            pickerAddIndexLine.setExpandContent(mContext.resources.getString(R.string.market_diejiazhishu))
        } else {
            addIndexLineView.setBackgroundColor(addIndexLineColor)
        }
        // Applies the north x-axis range and end labels at once, so the axis is right before north
        // data arrives.
        val xAxis = capitalLineChart.xAxis
        xAxisLabelCount = northPointCount
        lastXLabel = northEndTimeLabel
        firstXLabel = northStartTimeLabel
        xAxis.setLabelCount(northPointCount, true)
        xAxis.g0((northPointCount - 1).toFloat())
        xAxis.setValueFormatter(xAxisFormatter)
        xAxis.Y()
    }

    /**
     * 初始化 Tab 切换组件
     */
    private fun initTab() {
        // In south-only mode the tab control is hidden (8 is View.GONE), the state is forced to
        // south, and south data and overlay requests are sent right away.
        if (MarketUtil.isSouthCapitalOnly()) {
            tabSegment.setVisibility(8)
            switchSelectedType(southTabType)
            requestData(southTabType, false)
            sendIndexRequest(southAddIndexLineTypeArray[southSelectedAddIndex])
            return
        }
        tabSegment.initDefaultTheme()
        tabSegment.setDefaultConfig()
        tabSegment.setTsCorner(DimensHelper.getDimen(R.dimen.dp_4))
        tabSegment.setTsSliderCorner(DimensHelper.getDimen(R.dimen.dp_2))
        tabSegment.setOnItemClickListener(object: HkUsTabSegment.OnItemClickListener {
            override fun onSegmentItemClick(from: Int, tabIndex: Int) {
                // Tab index 0 selects north and index 1 selects south. Clicking the tab that is
                // already selected sends no request. Each switch also reports the tab title
                // through NewCBASBuilder.
                if (tabIndex != 0) {
                    if (tabIndex == 1 && selectedTabType != southTabType) {
                        switchSelectedType(southTabType)
                        requestData(southTabType, false)
                        sendIndexRequest(southAddIndexLineTypeArray[southSelectedAddIndex])
                        val nanxiangBuilder = NewCBASBuilder()
                        nanxiangBuilder.addParam("itemName", titleList[1]).report("_Dapannorthsouth_tabName")
                    }
                } else if (selectedTabType != northTabType) {
                    switchSelectedType(northTabType)
                    requestData(northTabType, false)
                    sendIndexRequest(northAddIndexLineTypeArray[northSelectedAddIndex])
                    val beixiangBuilder = NewCBASBuilder()
                    beixiangBuilder.addParam("itemName", titleList[0]).report("_Dapannorthsouth_tabName")
                }
                // Runs after every click, because the other tab may have different visibility
                // flags and a different overlay.
                updateTouchEnabled()
            }
        })
        ThemeManager.applyTheme(tabSegment)
        // The adapter reads titleList, which loadResourcesAndViews sets before calling initTab.
        // Positions out of range get an empty string.
        tabSegment.setAdapter(object: HkUsTabSegment.Adapter() {
            override fun getCount(): Int {
                return titleList.size
            }

            override fun getItem(position: Int): String {
                return if (position >= 0 && position < titleList.size) titleList[position] else ""
            }
        })
    }

    /**
     * 应用南向资金模式文案与配置
     */
    private fun applySouthTexts() {
        // 顶部标题与图例：南向资金
        legendNorthSouthCapital.setChartLegendText(mContext.resources.getString(R.string.market_nanxiangzijin_with_unit))
        tvNorthSouthTitle.text = mContext.resources.getString(R.string.market_nanxiangzijin)
        // 沪港通
        legendHgt.setChartLegendText(mContext.resources.getString(R.string.market_hugangtong_with_unit))
        tvHgtTitle.text = mContext.resources.getString(R.string.market_hugangtong)
        // 深港通
        legendSgt.setChartLegendText(mContext.resources.getString(R.string.market_shengangtong_with_unit))
        tvSgtTitle.text = mContext.resources.getString(R.string.market_shengangtong)
        // 图例选中状态
        legendNorthSouthCapital.setSelectStatus(southCapitalVisible)
        legendHgt.setSelectStatus(southHgtVisible)
        legendSgt.setSelectStatus(southSgtVisible)
        // 叠加指数选择器
        setupAddIndexPicker(southSelectedAddIndex)

        // 叠加指数选择框文本恢复
        if (southSelectedAddIndex == 0) {
            addIndexLineView.setBackgroundColor(addIndexBgColor)
            pickerAddIndexLine.setExpandContent(mContext.resources.getString(R.string.market_diejiazhishu))
        } else {
            addIndexLineView.setBackgroundColor(addIndexLineColor)
        }
        // X轴显示样式
        val xAxis = capitalLineChart.xAxis
        xAxisLabelCount = southPointCount
        firstXLabel = southStartTimeLabel
        lastXLabel = southEndTimeLabel
        xAxis.setLabelCount(southPointCount, true)
        // Applies the south x-axis range and end labels, as applyNorthTexts does for north.
        xAxis.g0((southPointCount - 1).toFloat())
        xAxis.setValueFormatter(xAxisFormatter)
        xAxis.Y()
    }

    /**
     * 从曲线数据中获取基准值（扩展字段）
     */
    private fun getCurveBaseValue(struct: StuffCurveStruct?): Double {
        // Returns extension value 6 only when it is a non-zero, valid Double. Otherwise it returns
        // the value isInvalidValue rejects, so leading invalid points stay invalid after the fill
        // loop.
        if (struct == null) {
            return -2147483648.0
        }
        val baseValue = struct.getExtData(6)
        var lastValue = 0.0
        if (baseValue is Double) {
            lastValue = baseValue.toDouble()
        }
        return if (lastValue == 0.0 || isInvalidValue(lastValue)) -2147483648.0 else lastValue
    }

    /**
     * 获取请求队列实例 ID
     */
    private fun acquireQueueId(): Int {
        // Registers one of the two receivers, after unregistering the other, and returns the id
        // register gives. A QueueFullException is printed and -1 is returned.
        try {
            return if (selectedTabType == northTabType) {
                QueueManagement.unregister(northReceiver)
                QueueManagement.register(southReceiver)
            } else {
                QueueManagement.unregister(southReceiver)
                QueueManagement.register(northReceiver)
            }
        } catch (e: QueueFullException) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * 构建叠加指数请求字符串
     */
    private fun buildIndexRequestString(indexType: Int): String {
        // Maps an overlay type code to a code and market id pair, sent as key=value lines ending
        // in CRLF. Unknown codes, including noneIndexType, give an empty string.
        return when (indexType) {
            shangzhengIndexType -> String.format("stockcode=%s\r\nmarketid=%s\r\n", "1A0001", "16")
            shenzhengIndexType -> String.format("stockcode=%s\r\nmarketid=%s\r\n", "399001", "32")
            hs300IndexType -> String.format("stockcode=%s\r\nmarketid=%s\r\n", "1B0300", "16")
            sz50IndexType -> String.format("stockcode=%s\r\nmarketid=%s\r\n", "1B0016", "16")
            hsiIndexType -> String.format("stockcode=%s\r\nmarketid=%s\r\n", "HSI", "176")
            hstechIndexType -> String.format("stockcode=%s\r\nmarketid=%s\r\n", "HS2083", "176")
            hsceiIndexType -> String.format("stockcode=%s\r\nmarketid=%s\r\n", "HSCEI", "176")
            else -> ""
        }
    }

    /**
     * 初始化叠加指数选择器数据
     */
    private fun setupAddIndexPicker(defaultSelect: Int) {
        // Each picker item carries its array position as its value, and onResult uses that value
        // as the index into the parallel arrays. The picker is cleared before new data is set, so
        // the two tabs' lists never mix.
        val pickerItems = ArrayList<ExpandPopupWindowPickerView.Item>()
        if (selectedTabType == northTabType) {
            northAddIndexLineArray.indices.forEach { index ->
                pickerItems.add(
                    ExpandPopupWindowPickerView.Item(northAddIndexLineArray[index], index)
                )
            }
        } else {
            southAddIndexLineArray.indices.forEach { index ->
                pickerItems.add(
                    ExpandPopupWindowPickerView.Item(southAddIndexLineArray[index], index)
                )
            }
        }
        pickerAddIndexLine.clear()
        pickerAddIndexLine.setData(pickerItems)
        pickerAddIndexLine.select(defaultSelect, true)
        // Position 0 shows the placeholder text instead of the cancel entry's name.
        if (defaultSelect == 0) {
            pickerAddIndexLine.setExpandContent(mContext.resources.getString(R.string.market_diejiazhishu))
        }
    }

    /**
     * 初始化图表配置与轴样式
     */
    private fun setupChart() {
        // Turns off scaling and pinch zoom and leaves touch on for highlighting. This class is the
        // value listener, and chartGestureListener clears the marker when a gesture ends.
        capitalLineChart.setScaleEnabled(false)
        capitalLineChart.setPinchZoom(false)
        capitalLineChart.description.g(false)
        capitalLineChart.setTouchEnabled(true)
        capitalLineChart.setClickable(false)
        capitalLineChart.setDrawBorders(false)
        capitalLineChart.legend.g(false)
        val chartTopOffsetInt = chartTopOffset.toInt()
        capitalLineChart.offsetTopAndBottom(chartTopOffsetInt)
        capitalLineChart.setMinOffset(0f)
        // The top extra offset is twice chartTopOffset and the bottom is once, leaving room around
        // the lines.
        capitalLineChart.setExtraOffsets(
            0f,
            2 * chartTopOffset,
            0f,
            chartTopOffset
        )
        capitalLineChart.setOnChartValueSelectedListener(this)
        capitalLineChart.setOnChartGestureListener(chartGestureListener)
        capitalLineChart.setLongClickCallBack(true)
        capitalLineChart.setHighLighterByXAxis(true)
        capitalLineChart.setLastDrawLines(true)

        val xAxis = capitalLineChart.xAxis
        xAxis.i(axisLabelSize)
        xAxis.h(axisTextColor)
        xAxis.setTypeface(FontManager.getInstance().getTypeface(mContext))
        xAxis.n0(false)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        // The x axis starts sized for north. updateChart and the text methods resize it per tab.
        xAxis.f0(northPointCount)
        xAxis.g0((northPointCount - 1).toFloat())
        xAxis.setLabelCount(northPointCount, true)
        xAxis.s0(1f)
        xAxis.r0(true)
        xAxis.setValueFormatter(xAxisFormatter)
        xAxis.c0(axisLineColor)
        xAxis.e0(1f)
        xAxis.K0(true)
        xAxis.h(SkinManager.getInstance().getColor(R.color.color_T2))

        val leftAxis = capitalLineChart.axisLeft
        leftAxis.h(yAxisTextColor)
        leftAxis.i(axisLabelSize)
        leftAxis.setTypeface(FontManager.getInstance().getTypeface(mContext))
        leftAxis.n0(true)
        leftAxis.u0(axisLineColor)
        leftAxis.w0(1f)
        // Both y axes use five labels placed inside the chart. The right axis differs only in its
        // formatter, which starts blank until overlay data arrives.
        leftAxis.setLabelCount(5, true)
        leftAxis.Y0(false)
        leftAxis.f1(10f)
        leftAxis.e1(10f)
        leftAxis.l(-yAxisMinOffsetInit)
        leftAxis.c0(axisLineColor)
        leftAxis.e0(1f)
        leftAxis.m0(true)
        val leftLabelPosition = YAxis.YAxisLabelPosition.INSIDE_CHART
        leftAxis.setPosition(leftLabelPosition)
        leftAxis.h(SkinManager.getInstance().getColor(R.color.color_T2))
        leftAxis.m0(false)

        val rightAxis = capitalLineChart.axisRight
        rightAxis.h(yAxisTextColor)
        rightAxis.i(axisLabelSize)
        rightAxis.setTypeface(FontManager.getInstance().getTypeface(mContext))
        rightAxis.n0(true)
        rightAxis.u0(axisLineColor)
        rightAxis.w0(1f)
        rightAxis.setLabelCount(5, true)
        rightAxis.Y0(false)
        rightAxis.f1(10f)
        rightAxis.e1(10f)
        rightAxis.l(-yAxisMinOffsetInit)
        rightAxis.c0(axisLineColor)
        rightAxis.e0(1f)
        rightAxis.m0(true)
        rightAxis.setPosition(leftLabelPosition)
        rightAxis.setValueFormatter { value, axis -> formatRightAxisEmpty(value, axis) }
        rightAxis.h(SkinManager.getInstance().getColor(R.color.color_T2))
        rightAxis.m0(false)
    }

    /**
     * 根据数据显示状态与叠加指数类型更新触控可用性
     */
    fun updateTouchEnabled() {
        // Enables touch when any capital series of the current tab is flagged visible or an
        // overlay is chosen. The check reads the flags, not whether the lists hold data.
        val selectedIndex = if (selectedTabType == northTabType) northSelectedAddIndex else southSelectedAddIndex
        val indexTypeArray = if (selectedTabType == northTabType) northAddIndexLineTypeArray else southAddIndexLineTypeArray
        val hasAddIndex = indexTypeArray[selectedIndex] != noneIndexType
        val hasCapital = if (selectedTabType == northTabType) {
            northCapitalVisible || northHgtVisible || northSgtVisible || hasAddIndex
        } else {
            southCapitalVisible || southHgtVisible || southSgtVisible || hasAddIndex
        }
        capitalLineChart.setTouchEnabled(hasCapital)
    }

    /**
     * Binds every lateinit view before loadResourcesAndViews runs, because that method and
     * everything it calls use those views.
     */
    override fun initContainerView(): View {
        val rootView = LayoutInflater.from(mContext).inflate(
            R.layout.component_multiple_lines, null
        ) as RelativeLayout
        contentLayout = rootView.findViewById(R.id.rl_content)
        legendNorthSouthCapital = rootView.findViewById(R.id.legend_north_south_capital)
        legendHgt = rootView.findViewById(R.id.legend_hgt)
        legendSgt = rootView.findViewById(R.id.legend_sgt)
        addIndexLineView = rootView.findViewById(R.id.view_add_index_line)
        pickerAddIndexLine = rootView.findViewById(R.id.picker_add_index_line)
        updateTime = rootView.findViewById(R.id.tv_top_content_right)
        updateTimeTitle = rootView.findViewById(R.id.tv_top_title_right)
        capitalLineChart = rootView.findViewById(R.id.line_chart_capital)
        chartPopView = rootView.findViewById(R.id.chart_pop_view)
        totalContainer = rootView.findViewById(R.id.ll_top_container)
        // The same view as totalContainer, looked up again so its corner radius can be set.
        val roundLinearLayout: RoundLinearLayout = rootView.findViewById(R.id.ll_top_container)
        tvNorthSouthTitle = rootView.findViewById(R.id.title_north_south_capital)
        tvNorthSouthValue = rootView.findViewById(R.id.value_north_south_capital)
        tvHgtTitle = rootView.findViewById(R.id.title_hgt)
        tvHgtValue = rootView.findViewById(R.id.value_hgt)
        tvSgtTitle = rootView.findViewById(R.id.title_sgt)
        tvSgtValue = rootView.findViewById(R.id.value_sgt)
        tabSegment = rootView.findViewById(R.id.tab_segment)
        roundLinearLayout.setRadius(mContext.resources.getDimension(R.dimen.DP_4))
        loadResourcesAndViews()
        return rootView
    }

    override fun initTitleView() {
        updateTitle()
        super.initTitleView()
    }

    /**
     * Colors are read again before switchSelectedType reapplies the current tab's texts, swatch
     * and picker, and before the axes are recolored.
     */
    override fun notifyThemeChanged() {
        super.notifyThemeChanged()
        downColor = SkinManager.getInstance().getColor(R.color.color_hangqing_green)
        upColor = SkinManager.getInstance().getColor(R.color.color_hangqing_red)
        addIndexBgColor = SkinManager.getInstance().getColor(R.color.ifind_gray_EEEEEE)
        var skinManager = SkinManager.getInstance()
        axisTextColor = skinManager.getColor(R.color.common_second_text_color)
        yAxisTextColor = skinManager.getColor(R.color.common_assist_text_color)
        axisLineColor = skinManager.getColor(R.color.common_main_line_color)
        chartValueTextColor = skinManager.getColor(R.color.common_assist_text_color)

        legendNorthSouthCapital.refreshTheme()
        legendHgt.refreshTheme()
        legendSgt.refreshTheme()
        chartPopView.onThemeChangeListener()

        switchSelectedType(selectedTabType)

        val xAxis = capitalLineChart.xAxis
        xAxis.h(axisTextColor)
        xAxis.c0(axisLineColor)

        val leftAxis = capitalLineChart.axisLeft
        leftAxis.h(yAxisTextColor)
        leftAxis.c0(axisLineColor)
        leftAxis.u0(axisLineColor)

        val rightAxis = capitalLineChart.axisRight
        rightAxis.h(yAxisTextColor)
        rightAxis.c0(axisLineColor)
        rightAxis.u0(axisLineColor)

        // notifyDataSetChanged and invalidate make the chart redraw with the new axis colors.
        capitalLineChart.notifyDataSetChanged()
        capitalLineChart.invalidate()
        pickerAddIndexLine.notifyThemeChanged()
    }

    /**
     * 加载资源并绑定视图与首次请求
     */
    fun loadResourcesAndViews() {
        // Builds the per-tab parallel arrays. Position 0 of each tab is the cancel entry, with
        // type noneIndexType and an empty CBAS suffix.
        northAddIndexLineArray = arrayOf(
            mContext.resources.getString(R.string.market_quxiaodiejia),
            mContext.resources.getString(R.string.market_shangzhengzhishu),
            mContext.resources.getString(R.string.market_shenzhengzhishu),
            mContext.resources.getString(R.string.market_hushen300),
            mContext.resources.getString(R.string.market_shangzheng50)
        )
        northAddIndexLineTypeArray = arrayOf(
            noneIndexType,
            shangzhengIndexType,
            shenzhengIndexType,
            hs300IndexType,
            sz50IndexType
        )
        northAddIndexLineCbasArray = arrayOf("", "szzs", "szcz", "hs300", "sz50")
        southAddIndexLineArray = arrayOf(
            mContext.resources.getString(R.string.market_quxiaodiejia),
            mContext.resources.getString(R.string.market_hengshengzhishu),
            mContext.resources.getString(R.string.market_hengshengkejizhishu),
            mContext.resources.getString(R.string.market_guoqizhishu)
        )
        southAddIndexLineTypeArray = arrayOf(noneIndexType, hsiIndexType, hstechIndexType, hsceiIndexType)
        southAddIndexLineCbasArray = arrayOf("", "hszs", "hskjzs", "gqzs")

        titleList = arrayOf(
            mContext.resources.getString(R.string.market_beixiang),
            mContext.resources.getString(R.string.market_nanxiang)
        )
        chartTopOffset = mContext.resources.getDimension(R.dimen.DP_5)
        dp10Dimension = mContext.resources.getDimension(R.dimen.DP_10)
        axisLabelSize = 10f
        dividerWidth = mContext.resources.getDimensionPixelSize(R.dimen.DP_1).toFloat()
        unitSuffix = ResFinder.getResStr(mContext, R.string.ifind_string_unit_yi)
        // The tip pop manager from the base class may be null, in which case the width is not set.
        getShowTipPopManager()?.setPopWidth(mContext.resources.getDimension(R.dimen.DP_230).toInt())

        legendNorthSouthCapital.setChartLegendText(
            ResFinder.getResStr(
                mContext,
                R.string.market_beixiangzijin_with_unit
            )
        )
        tvNorthSouthTitle.text = ResFinder.getResStr(mContext, R.string.market_beixiangzijin)
        legendNorthSouthCapital.setChartLegendValueTextColor(axisTextColor)
        legendNorthSouthCapital.setChartLegendLineColor(northLineColor)
        legendNorthSouthCapital.setSelectStatus(true)
        // Each legend listener toggles the current tab's flag regardless of the isSelected
        // argument, then redraws from stored data and updates touch.
        legendNorthSouthCapital.setOnSelectedListener(object: OnLineChartLegendSelectedListener {
            override fun onSelected(isSelected: Boolean) {
                if (selectedTabType == northTabType) {
                    northCapitalVisible = !northCapitalVisible
                } else {
                    southCapitalVisible = !southCapitalVisible
                }
                refreshChart()
                updateTouchEnabled()
            }
        })

        legendHgt.setChartLegendText(ResFinder.getResStr(mContext, R.string.market_hugutong_with_unit))
        tvHgtTitle.text = mContext.resources.getString(R.string.market_hugutong)
        legendHgt.setChartLegendValueTextColor(axisTextColor)
        legendHgt.setChartLegendLineColor(hgtLineColor)
        legendHgt.setSelectStatus(true)
        legendHgt.setOnSelectedListener(object: OnLineChartLegendSelectedListener {
            override fun onSelected(isSelected: Boolean) {
                if (selectedTabType == northTabType) {
                    northHgtVisible = !northHgtVisible
                } else {
                    southHgtVisible = !southHgtVisible
                }
                refreshChart()
                updateTouchEnabled()
            }
        })

        legendSgt.setChartLegendText(ResFinder.getResStr(mContext, R.string.market_shengutong_with_unit))
        tvSgtTitle.text = ResFinder.getResStr(mContext, R.string.market_shengutong)
        legendSgt.setChartLegendValueTextColor(axisTextColor)
        legendSgt.setChartLegendLineColor(sgtLineColor)
        legendSgt.setSelectStatus(true)
        legendSgt.setOnSelectedListener(object: OnLineChartLegendSelectedListener {
            override fun onSelected(isSelected: Boolean) {
                if (selectedTabType == northTabType) {
                    northSgtVisible = !northSgtVisible
                } else {
                    southSgtVisible = !southSgtVisible
                }
                refreshChart()
                updateTouchEnabled()
            }
        })

        // Order matters. The pop view and chart are set up first, then initTab (which may switch
        // to south and send requests), then the empty draw that creates the four data sets, and
        // finally the picker wiring and the first capital request.
        chartPopView.initPopView()
        setupChart()
        initTab()
        // An empty first draw with count 0 makes the chart hold four data sets, so later
        // updateChart calls take the reuse branch.
        updateChart(emptyValues, emptyValues, emptyValues, emptyValues, 0)
        pickerAddIndexLine.setOnResultListener(this)
        pickerAddIndexLine.setTextGravity(Gravity.CENTER)
        setupAddIndexPicker(0)
        if (MarketUtil.isSouthCapitalOnly()) {
            requestData(southTabType, false)
        } else {
            requestData(northTabType, false)
        }
    }

    /**
     * Removes both scheduled messages so no refresh or retry fires in the background, stops the
     * HTTP request, and unregisters both receivers.
     */
    override fun onBackground() {
        super.onBackground()
        mHandler.removeMessages(refreshWhat)
        mHandler.removeMessages(failedWhat)
        requestManager.stopRequest()
        QueueManagement.unregister(northReceiver)
        QueueManagement.unregister(southReceiver)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        tabSegment.setDefaultConfig()
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension values are applied as pixels.
        tvNorthSouthTitle.setTextSize(0, mContext.resources.getDimension(R.dimen.DP_13))
        tvNorthSouthValue.setTextSize(0, mContext.resources.getDimension(R.dimen.DP_18))
        tvHgtTitle.setTextSize(0, mContext.resources.getDimension(R.dimen.DP_13))
        tvHgtValue.setTextSize(0, mContext.resources.getDimension(R.dimen.DP_18))
        tvSgtTitle.setTextSize(0, mContext.resources.getDimension(R.dimen.DP_13))
        tvSgtValue.setTextSize(0, mContext.resources.getDimension(R.dimen.DP_18))
        updateTimeTitle.setTextSize(0, mContext.resources.getDimension(R.dimen.DP_12))
        updateTime.setTextSize(0, mContext.resources.getDimension(R.dimen.DP_12))
        legendNorthSouthCapital.refreshSize()
        legendHgt.refreshSize()
        legendSgt.refreshSize()
        pickerAddIndexLine.setTitleSize(mContext.resources.getDimension(R.dimen.DP_12))
        totalContainer.layoutParams.height = mContext.resources.getDimensionPixelOffset(R.dimen.DP_58)
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        // Restarts the capital request as a manual request, so the refresh chain resumes after the
        // next successful parse. The overlay request is sent again for the current tab.
        requestData(selectedTabType, false)
        if (selectedTabType == northTabType) {
            sendIndexRequest(northAddIndexLineTypeArray[northSelectedAddIndex])
        } else {
            sendIndexRequest(southAddIndexLineTypeArray[southSelectedAddIndex])
        }
    }

    override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
        // Only Int item values are accepted. They are picker positions set up by
        // setupAddIndexPicker.
        val index = item?.value
        if (index !is Int) {
            return
        }
        // Index 0 applies the neutral background and also restores the placeholder picker
        // text.
        if (index == 0) {
            SkinManager.getInstance().applyBackgroundColor(addIndexLineView, R.color.ifind_gray_EEEEEE)
            if (mContext is Activity) {
                SkinManager.getInstance().addSkinAttr(mContext as Activity?, addIndexLineView, "background", R.color.ifind_gray_EEEEEE)
            }
            pickerAddIndexLine.setExpandContent(mContext.resources.getString(R.string.market_diejiazhishu))
        } else {
            SkinManager.getInstance().applyBackgroundColor(addIndexLineView, R.color.color_Grey6)
            if (mContext is Activity) {
                SkinManager.getInstance().addSkinAttr(mContext as Activity?, addIndexLineView, "background", R.color.color_Grey6)
            }
        }
        // The new position is stored before it is reported and before the request, because
        // reportAddIndexChoice and the arrays read it.
        if (selectedTabType == northTabType) {
            northSelectedAddIndex = index
            reportAddIndexChoice(northSelectedAddIndex)
            // Sends a CBAS event built from the position's suffix. The cancel entry's empty suffix
            // gives "agu.hs.".
            CBASUtil.send(CbasModel("agu.hs.${northAddIndexLineCbasArray[northSelectedAddIndex]}"))
            // The old overlay line is cleared and the chart redrawn before the request, so the
            // previous index line does not stay while the new one loads.
            northAddIndexValues.clear()
            updateChart(
                northCapitalValues,
                northHgtValues,
                northSgtValues,
                northAddIndexValues,
                northPointCount
            )
            sendIndexRequest(northAddIndexLineTypeArray[northSelectedAddIndex])
            // Stored after sendIndexRequest, which needs the previous choice for its no-overlay
            // check.
            northLastRequestedIndex = northSelectedAddIndex
        } else {
            southSelectedAddIndex = index
            reportAddIndexChoice(southSelectedAddIndex)
            CBASUtil.send(CbasModel("agu.hs.${southAddIndexLineCbasArray[southSelectedAddIndex]}"))
            southAddIndexValues.clear()
            updateChart(
                southCapitalValues,
                southHgtValues,
                southSgtValues,
                southAddIndexValues,
                southPointCount
            )
            sendIndexRequest(southAddIndexLineTypeArray[southSelectedAddIndex])
            southLastRequestedIndex = southSelectedAddIndex
        }
        updateTouchEnabled()
    }

    /**
     * Same switch logic as the tab control's click listener, without the CBAS report. Unknown tab
     * indexes change nothing except the touch update.
     */
    override fun onTitleTabClicked(tabIndex: Int) {
        if (tabIndex == 0) {
            if (selectedTabType != northTabType) {
                switchSelectedType(northTabType)
                requestData(northTabType, false)
                sendIndexRequest(northAddIndexLineTypeArray[northSelectedAddIndex])
            }
        } else if (tabIndex == 1) {
            if (selectedTabType != southTabType) {
                switchSelectedType(southTabType)
                requestData(southTabType, false)
                sendIndexRequest(southAddIndexLineTypeArray[southSelectedAddIndex])
            }
        }
        updateTouchEnabled()
    }

    override fun onNothingSelected() {
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        if (e == null || h == null) {
            return
        }
        // Passes e.i() as the x index and h.i() plus one as the cursor value to showMarker.
        showMarker(e.i().toInt(), h.i() + 1)
    }

    private fun formatLeftAxisWithUnit(value: Float, axis: AxisBase?): String? {
        // Whole-number labels with the unit. For example, 123.6 becomes "124" followed by the
        // unit.
        return String.format("%.0f", value) + mContext.resources.getString(R.string.ifind_string_unit_yi)
    }

    private fun formatLeftAxisBlank(value: Float, axis: AxisBase?): String? {
        return ""
    }

    private fun formatRightAxisBlank(value: Float, axis: AxisBase?): String? {
        return ""
    }

    private fun formatRightAxisValue(value: Float, axis: AxisBase?): String? {
        return String.format("%.0f", value)
    }

    private fun formatRightAxisEmpty(value: Float, axis: AxisBase?): String? {
        return ""
    }

    private fun getLineMinY(dataSet: ILineDataSet, provider: LineDataProvider): Float {
        // Fill formatter for the capital series, so the gradient reaches down to the chart's
        // minimum y.
        return provider.getYChartMin()
    }

    private fun isInvalidValue(value: Double): Boolean {
        // The other invalid markers, ±2147483647, are checked in handleCurveStruct only.
        return value == -2147483648.0
    }

    override fun beforeRequest(): Boolean {
        return true
    }

    /**
     * 合并增量曲线数据：追加到末尾，或替换单个点
     */
    private fun mergeCurveData(tempData: DoubleArray?, orignalData: DoubleArray?, index: Int): DoubleArray? {
        // Returns orignalData unchanged when either array is null, and returns null when
        // orignalData is null. When index equals the old length, tempData is appended: 3 old
        // points and tempData [a, b] give a new 5-point array. A single-point push with index
        // inside the array overwrites that point in place.
        if (orignalData != null && tempData != null) {
            val orignalLen = orignalData.size
            val tempLen = tempData.size
            if (index == orignalLen) {
                var newData = DoubleArray(tempLen + orignalLen)
                System.arraycopy(orignalData, 0, newData, 0, orignalLen)

                for (i in orignalLen until newData.size) {
                    newData[i] = tempData[i - orignalLen]
                }
                return newData
            } else if (index > 0 && index < orignalLen && tempData.size == 1) {
                orignalData[index] = tempData[0]
            }
            return orignalData
        } else {
            return orignalData
        }
    }

    /**
     * 显示十字光标标记
     */
    fun showMarker(x: Int, cursorX: Float) {
        // Builds the marker for x index x and stores x and cursorX for refreshPopView. The pop
        // view is updated only when at least one item is set.
        highlightIndex = x
        highlightCursorXValue = cursorX
        val itemBean = MarkerItemBean()
        val emptyText = mContext.resources.getString(R.string.ifind_string_default_str)
        if (selectedTabType == northTabType) {
            // The title uses the capital label at x. Past the labels, it uses the overlay's time
            // array at x minus the offset. If neither exists, the title stays unset.
            if (x < northCapitalLabels.size) {
                itemBean.title = updateTimeText + " " + northCapitalLabels[x]
            } else {
                val timeIndex = x - northAddIndexOffset
                val values = indexValues
                if (values != null && timeIndex >= 0 && timeIndex < values.size) {
                    itemBean.title = updateTimeText + " " + MarketUtil.formatTime(values[timeIndex])
                }
            }
            // Each visible series adds a row with its value at x, or the placeholder when x is
            // past its data. Hidden series add no row.
            if (northCapitalVisible) {
                val valueText = if (x < northCapitalValues.size) {
                    String.format("%.2f%s", northCapitalValues[x], unitSuffix)
                } else {
                    emptyText
                }
                itemBean.northSouthItem = MarkerItemBean.SubMarkerItemBean(
                    mContext.resources.getString(R.string.market_beixiangzijin), valueText, northLineColor
                )
            }
            if (northHgtVisible) {
                val valueText = if (x < northHgtValues.size) {
                    String.format("%.2f%s", northHgtValues[x], unitSuffix)
                } else {
                    emptyText
                }
                itemBean.hgtItem = MarkerItemBean.SubMarkerItemBean(
                    mContext.resources.getString(R.string.market_hugutong), valueText, hgtLineColor
                )
            }
            if (northSgtVisible) {
                val valueText = if (x < northSgtValues.size) {
                    String.format("%.2f%s", northSgtValues[x], unitSuffix)
                } else {
                    emptyText
                }
                itemBean.sgtItem = MarkerItemBean.SubMarkerItemBean(
                    mContext.resources.getString(R.string.market_shengutong), valueText, sgtLineColor
                )
            }
            // The overlay row uses x minus the offset. For example, at x = 7 on north it shows
            // northAddIndexValues[2]. Positions before the offset or past the data show the
            // placeholder.
            if (northAddIndexLineTypeArray[northSelectedAddIndex] != noneIndexType) {
                val indexItem = MarkerItemBean.SubMarkerItemBean(
                    northAddIndexLineArray[northSelectedAddIndex], "", addIndexLineColor
                )
                if (x >= northAddIndexOffset && x - northAddIndexOffset < northAddIndexValues.size) {
                    indexItem.value = String.format("%.2f", northAddIndexValues[x - northAddIndexOffset])
                } else {
                    indexItem.value = mContext.resources.getString(R.string.ifind_string_default_str)
                }
                itemBean.indexItem = indexItem
            }
            if (itemBean.northSouthItem != null || itemBean.hgtItem != null || itemBean.sgtItem != null || itemBean.indexItem != null) {
                chartPopView.updatePosition(cursorX, itemBean)
            }
        } else if (selectedTabType == southTabType) {
            // The south branch mirrors north, using south lists, south flags, south labels and the
            // south offset of 10.
            if (x < southCapitalLabels.size) {
                itemBean.title = updateTimeText + " " + southCapitalLabels[x]
            } else {
                val timeIndex = x - southAddIndexOffset
                val values = indexValues
                if (values != null && timeIndex >= 0 && timeIndex < values.size) {
                    itemBean.title = updateTimeText + " " + MarketUtil.formatTime(values[timeIndex])
                }
            }
            if (southCapitalVisible) {
                val valueText = if (x < southCapitalValues.size) {
                    String.format("%.2f%s", southCapitalValues[x], unitSuffix)
                } else {
                    emptyText
                }
                itemBean.northSouthItem = MarkerItemBean.SubMarkerItemBean(
                    mContext.resources.getString(R.string.market_nanxiangzijin), valueText, northLineColor
                )
            }
            if (southHgtVisible) {
                val valueText = if (x < southHgtValues.size) {
                    String.format("%.2f%s", southHgtValues[x], unitSuffix)
                } else {
                    emptyText
                }
                itemBean.hgtItem = MarkerItemBean.SubMarkerItemBean(
                    mContext.resources.getString(R.string.market_hugangtong), valueText, hgtLineColor
                )
            }
            if (southSgtVisible) {
                val valueText = if (x < southSgtValues.size) {
                    String.format("%.2f%s", southSgtValues[x], unitSuffix)
                } else {
                    emptyText
                }
                itemBean.sgtItem = MarkerItemBean.SubMarkerItemBean(
                    mContext.resources.getString(R.string.market_shengangtong), valueText, sgtLineColor
                )
            }
            if (southAddIndexLineTypeArray[southSelectedAddIndex] != noneIndexType) {
                val indexItem = MarkerItemBean.SubMarkerItemBean(
                    southAddIndexLineArray[southSelectedAddIndex], "", addIndexLineColor
                )
                if (x >= southAddIndexOffset && x - southAddIndexOffset < southAddIndexValues.size) {
                    indexItem.value = String.format("%.2f", southAddIndexValues[x - southAddIndexOffset])
                } else {
                    indexItem.value = mContext.resources.getString(R.string.ifind_string_default_str)
                }
                itemBean.indexItem = indexItem
            }
            if (itemBean.northSouthItem != null || itemBean.hgtItem != null || itemBean.sgtItem != null || itemBean.indexItem != null) {
                chartPopView.updatePosition(cursorX, itemBean)
            }
        }
    }
}
