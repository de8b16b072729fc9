/*
 * Keeps the chart state for two base-rate lines and feeds it from a history HTTP request plus
 * websocket pushes. The shared instance subscribes in loadData, and onRequestSucceeded and
 * disconnect call requestHistoryData, which resets state and parses the response on a
 * single-thread executor. applyHistoryData rebuilds the lines from the chart style, fills the
 * entry lists and per-second maps, replays queued pushes and only then marks history as loaded.
 * Pushes arrive through onDataReceive and are parsed under the pendingRealDataList lock, then
 * either queued until history is loaded or added to or removed from the lines at once. History,
 * pushes and legend toggles end in refreshChart, which copies entries, legend data, formatters and
 * padded y bounds into refreshModel before notifyData sends it.
 */
package com.evtanix.ifind.market.bond.manager

import android.text.TextUtils
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.customchart.model.PopCombinedData
import com.evtanix.hexinuilib.component.customchart.model.PopLineData.PopLinePointData
import com.evtanix.hexinuilib.component.switchbutton.ColorUtils
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.market.bond.BondWsManager
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.evtanix.ifind.market.bond.model.PushData
import com.evtanix.ifind.market.bond.model.baserate.BaseRateHistoryResponseModel
import com.evtanix.ifind.market.bond.model.baserate.BaseRateRefreshModel
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartStyle
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.math.RoundingMode
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One shared instance is reached through getInstance; its mutable chart state is touched by the
 * history executor thread and by HexinThreadPool push tasks, with pendingRealDataList as the lock
 * around push handling and history completion.
 */
class BondBaseRateDataManager : BondWsManager() {
    /**
     * Last parsed history response; resetState clears it at the start of each request.
     */
    var historyResponse: BaseRateHistoryResponseModel? = null
    /**
     * Parsed once by loadStyle and never reset, so its legend objects survive every rebuild and
     * reset.
     */
    private var chartStyle: LineBarCombinedChartModel.LineBarCombinedChartStyle? = null
    /**
     * Line built from legend 0 in rebuildCombinedData; receives the BOND_DATA_TYPE entries.
     */
    var nationalLineData: PopLinePointData? = null
    /**
     * Line built from any legend after the first, the last one winning; receives the CB_DATA_TYPE
     * entries.
     */
    var cbdLineData: PopLinePointData? = null
    /**
     * Same object as an entry of chartStyle's legend list, so setting its legendData changes the
     * style that updateLegendData returns.
     */
    var nationalLegend: LineBarCombinedChartStyle.LineBarCombinedChartLegend? = null
    var cbdLegend: LineBarCombinedChartStyle.LineBarCombinedChartLegend? = null
    /**
     * Newest point per line, shown in the legends while they are linked; set from history, by each
     * added point, and recomputed when the last point is removed.
     */
    var latestNationalRate: BaseRateHistoryResponseModel.RateData? = null
    var latestCbdRate: BaseRateHistoryResponseModel.RateData? = null
    /**
     * One flag per legend, created once as all true; a false flag hides that line. resetState
     * leaves it alone, so hidden lines stay hidden across reloads.
     */
    var legendVisibility: BooleanArray? = null

    /**
     * Object handed to notifyData; resetState sets it to null and refreshChart creates a new one
     * when needed.
     */
    private var refreshModel: BaseRateRefreshModel? = BaseRateRefreshModel()
    var combinedData: PopCombinedData? = PopCombinedData()

    /**
     * Keyed by x index; a key marks that second as filled, which blocks duplicate adds and gates
     * removals.
     */
    var nationalRateMap: HashMap<Int, BaseRateHistoryResponseModel.RateData> = HashMap()
    var cbdRateMap: HashMap<Int, BaseRateHistoryResponseModel.RateData> = HashMap()

    /**
     * One slot per second from 08:00:00 to 20:00:00, pre-filled with empty text so any index can
     * be assigned directly; a slot gets a point's time text when that point is added.
     */
    var xValues: MutableList<String> = ArrayList<String>(MAX_POINT_COUNT).apply {
        for (i in 0 until MAX_POINT_COUNT) {
            add("")
        }
    }

    /**
     * Valid pushes that arrive before history is loaded, replayed in arrival order by
     * flushPendingData; the list is also the lock for push handling.
     */
    var pendingRealDataList: ArrayList<BaseRateHistoryResponseModel.RateData> = ArrayList()

    // 历史数据和实时数据合并后的完整数据
    val nationalEntries: ArrayList<Entry> = ArrayList()
    /**
     * Pushed points are inserted in x order; history points are appended in the order of the
     * response lists.
     */
    val cbdEntries: ArrayList<Entry> = ArrayList()
    /**
     * Set to true only inside the pending-list lock at the end of applyHistoryData and back to
     * false in resetState; while false, pushes are queued.
     */
    var historyLoaded: AtomicBoolean = AtomicBoolean(false)

    /**
     * True while the legends follow the newest rates; updateLegendData sets it to its isCancel
     * argument and clear sets it back to true.
     */
    private var isLegendLinked = true

    /**
     * NaN means no value yet, so the first point seeds both max and min. Left bounds track
     * BOND_DATA_TYPE, right bounds track CB_DATA_TYPE.
     */
    var leftYMaxValue = Float.NaN
    var leftYMinValue = Float.NaN
    var rightYMaxValue = Float.NaN
    var rightYMinValue = Float.NaN

    /**
     * refreshChart uses this one formatter for both y axes.
     */
    private val leftAxisFormatter = IAxisValueFormatter { value, _ -> formatYLabel(value) }
    /**
     * Captures this manager so labels read the current xValues.
     */
    private val xAxisFormatter = IAxisValueFormatter { value, _ -> formatXLabel(this, value) }

    // 单线程线程池，用于处理历史数据响应
    private val executorService: ExecutorService =
        Executors.newFixedThreadPool(1, object : ThreadFactory {
            override fun newThread(r: Runnable): Thread {
                return Thread(r, "BondBaseRateDataManager.thread")
            }
        })

    /**
     * Loading the style here means chartStyle exists before the first rebuildCombinedData.
     */
    init {
        loadStyle()
    }

    /**
     * Holds the single instance, created when InstanceHelper is first accessed.
     */
    object InstanceHelper {
        val instance = BondBaseRateDataManager()
    }

    companion object {

        fun getInstance(): BondBaseRateDataManager {
            return InstanceHelper.instance
        }

        private const val TAG = "BondBaseRateDataManager"

        private const val STYLE_FILE_PATH = "bondcomprehensivesvreen/bond_base_rate_style.json"

        private const val REQUEST_PATH =
            "/standardgwapi/bff/mobile_bff/bond_comprehensive_screen/get_base_rate"

        const val EMPTY_VALUE_PLACEHOLDER = "--"

        const val CB_DATA_TYPE = "10Ygkzhy"

        const val ZERO_INDEX = 0

        const val ONE_INDEX = 1

        const val DECIMAL_PLACES = 4

        const val UNSET_INDEX = -1

        const val TIME_0800 = "08:00:00"

        const val TIME_1400 = "14:00:00"

        const val TIME_2000 = "20:00:00"

        /**
         * Subtracted from seconds of the day so that 08:00:00 maps to x index 0.
         */
        const val EIGHT_HOURS_SECONDS = 8 * 3600

        /**
         * 43201 slots: twelve hours of seconds plus one, so 20:00:00 at index 43200 fits.
         */
        const val MAX_POINT_COUNT = 12 * 3600 + 1

        const val BOND_DATA_TYPE = "10Ygzhy"

        /**
         * Push status that turns a point into a removal; history rows never remove.
         */
        const val STATUS_REMOVE = "2"

        const val LINE_WIDTH = 1.5f

        const val UNIT_SCALE = 1.0f

        const val NO_INDEX = -1

        /**
         * Runs on a pool thread; holding the pending-list lock serializes pushes with each other
         * and with the end of applyHistoryData. Payloads that are not PushData are ignored.
         */
        private fun handlePush(manager: BondBaseRateDataManager, data: Any?) {
            synchronized(manager.pendingRealDataList) {
                if (data is PushData) {
                    manager.parseRealData(data.data)
                    return
                }
            }
        }

        /**
         * Only x positions 0, size / 2 and size get labels. With 43201 slots, size / 2 is 21600,
         * the 14:00:00 slot, and index size, one past the last slot, reads the last slot, so the
         * axis shows the fixed 08:00, 14:00 and 20:00 labels set in applyHistoryData.
         */
        private fun formatXLabel(manager: BondBaseRateDataManager, value: Float): String {
            val index = value.toInt()
            if (index < ZERO_INDEX || index > manager.xValues.size) {
                return ""
            }
            if (index == ZERO_INDEX || index == manager.xValues.size / 2) {
                return com.evtanix.util.DateUtil.transformDateFormat(
                    manager.xValues[index],
                    "HH:mm:ss",
                    "HH:mm"
                )
            } else if (index == manager.xValues.size) {
                return com.evtanix.util.DateUtil.transformDateFormat(
                    manager.xValues.last(),
                    "HH:mm:ss",
                    "HH:mm"
                )
            } else {
                return ""
            }
        }

        /**
         * Rounds y-axis values to DECIMAL_PLACES digits with HALF_UP.
         */
        private fun formatYLabel(value: Float): String {
            return DataUnitUtils.roundDoubleToString(
                DECIMAL_PLACES,
                value.toDouble(),
                RoundingMode.HALF_UP
            )
        }
    }

    /**
     * Routes a value to the bounds of the axis its type is drawn on; an unknown type changes
     * nothing.
     */
    private fun updateExtremes(value: Float, dataType: String) {
        if (dataType == CB_DATA_TYPE) {
            updateRightRange(value)
        } else if (dataType == BOND_DATA_TYPE) {
            updateLeftRange(value)
        }
    }

    /**
     * Calling equals compares boxed floats, under which NaN equals NaN, so this detects the unset
     * state that a plain == would miss. Example: bounds NaN, then values 2.31 and 2.28 give max
     * 2.31 and min 2.28.
     */
    private fun updateRightRange(value: Float) {
        if (Float.NaN.equals(rightYMaxValue)) {
            rightYMaxValue = value
        } else if (value > rightYMaxValue) {
            rightYMaxValue = value
        }
        if (Float.NaN.equals(rightYMinValue)) {
            rightYMinValue = value
        } else if (value < rightYMinValue) {
            rightYMinValue = value
        }
    }

    private fun updateLeftRange(value: Float) {
        if (Float.NaN.equals(leftYMaxValue)) {
            leftYMaxValue = value
        } else if (value > leftYMaxValue) {
            leftYMaxValue = value
        }
        if (Float.NaN.equals(leftYMinValue)) {
            leftYMinValue = value
        } else if (value < leftYMinValue) {
            leftYMinValue = value
        }
    }

    /**
     * Used only for pushes: screen_active_bond_cb goes to BOND_DATA_TYPE, the national line, and
     * screen_active_bond_cdb to CB_DATA_TYPE, the cbd line; anything else yields an empty string
     * that dispatchRealData ignores.
     */
    private fun toDataType(moduleType: String?): String {
        return when (moduleType) {
            "screen_active_bond_cb" -> {
                BOND_DATA_TYPE
            }
            "screen_active_bond_cdb" -> {
                CB_DATA_TYPE
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Example: 09:30:15 is 34215 seconds, minus 28800 gives index 5415. Times before 08:00 and
     * unparseable times (-1 - 28800) come out negative and are rejected by addRateEntry and
     * removeRateEntry.
     */
    private fun toXIndex(time: String?): Int {
        return parseTimeSeconds(time) - EIGHT_HOURS_SECONDS
    }

    /**
     * Needs at least three colon-separated numeric parts, ignoring any extra; returns UNSET_INDEX
     * for null or ill-formed text.
     */
    private fun parseTimeSeconds(time: String?): Int {
        val parts = time?.split(":")?.toTypedArray()
        if (parts != null && parts.size >= 3
            && HexinUtils.isNumeric2(parts[0]) && HexinUtils.isNumeric2(parts[0])
            && HexinUtils.isNumeric2(parts[1])
            && HexinUtils.isNumeric2(parts[2])
        ) {
            return Integer.valueOf(parts[0]) * 3600 + Integer.valueOf(parts[1]) * 60 + Integer.valueOf(
                parts[2]
            )
        }
        return UNSET_INDEX
    }

    /**
     * Called with an x index to show that second's values in the legends, or with isCancel true to
     * go back to the newest rates; a line whose flag is off gets null legend data. The flag stored
     * here also decides whether later refreshChart calls overwrite the legends.
     */
    fun updateLegendData(
        index: Int,
        isCancel: Boolean = false
    ): LineBarCombinedChartStyle? {
        isLegendLinked = isCancel
        if (isCancel) {
            nationalLegend?.legendData = latestNationalRate
            cbdLegend?.legendData = latestCbdRate
        } else {
            nationalLegend?.legendData = if (isLegendVisible(ZERO_INDEX)) null else nationalRateMap[index]
            cbdLegend?.legendData = if (isLegendVisible(ONE_INDEX)) null else cbdRateMap[index]
        }
        return chartStyle
    }

    /**
     * 根据样式重建Combined图表的数据对象
     *
     * @return Unit
     */
    private fun rebuildCombinedData() {
        // resetState nulls combinedData, so the first rebuild after a reset creates it again.
        if (combinedData == null) {
            combinedData = PopCombinedData()
        }
        if (legendVisibility == null) {
            // Sized from the style's legend count; with no style the array is empty and
            // isLegendVisible reports false for every index.
            legendVisibility = BooleanArray(chartStyle?.legend?.size ?: 0) { true }
        }
        combinedData?.linePoints?.clear()
        chartStyle?.legend?.forEachIndexed { index, legend ->
            val lineData = PopLinePointData()
            lineData.subtitle = "line$index"

            // Example: selectIndex "1" with two filters uses filters[1].title; a non-numeric
            // selectIndex counts as 0, and an index outside the filter list gives the placeholder.
            val selectIndex = legend.selectIndex?.toIntOrNull() ?: 0
            val filters = legend.filter
            val filter = if (filters != null && selectIndex >= 0 && selectIndex < filters.size)
                filters[selectIndex].title ?: EMPTY_VALUE_PLACEHOLDER
            else
                EMPTY_VALUE_PLACEHOLDER
            lineData.title = filter

            // A legend without a color falls back to a fixed opaque ARGB value.
            val color = legend.color ?: "#FF3366FF"
            lineData.pointIndex = ColorUtils.parseColor(color) // 转化为Int型的颜色

            lineData.description = legend.key ?: EMPTY_VALUE_PLACEHOLDER
            val yDependency = legend.yDependency
            // fillAlpha carries the axis side of the line, 0 for left and 1 for right; other
            // values leave it untouched.
            when (yDependency) {
                "left" -> lineData.fillAlpha = 0
                "right" -> lineData.fillAlpha = 1
                else -> {}
            }

            lineData.visible = true
            lineData.barHeight = LINE_WIDTH
            lineData.scale = UNIT_SCALE
            lineData.highlighted = false
            // A line starts enabled unless legendVisibility already holds false for its index,
            // which keeps a hidden line hidden after a rebuild.
            lineData.enabled = legendVisibility?.get(index) ?: true

            combinedData?.linePoints?.add(lineData)
            // Index 0 becomes the national line; each later index overwrites the cbd slot, so with
            // more than two legends only the last is tracked.
            if (index == 0) {
                nationalLineData = lineData
                nationalLegend = legend
            } else {
                cbdLineData = lineData
                cbdLegend = legend
            }
        }
    }

    private fun loadStyle(): LineBarCombinedChartModel.LineBarCombinedChartStyle? {
        if (chartStyle != null) {
            return chartStyle
        }

        // A missing cache file becomes an empty string; Gson returns null for empty input, so
        // chartStyle stays null, no lines are built and dispatchRealData drops every push.
        val jsonContent = FileUpdateCtrl.getInstance().getFileCache(STYLE_FILE_PATH)?.let {
            FileUtil.readStreamAsString(it)
        } ?: ""

        try {
            chartStyle = HexinUtils.getGson()
                .fromJson(
                    jsonContent,
                    LineBarCombinedChartModel.LineBarCombinedChartStyle::class.java
                )
        } catch (e: Exception) {
            // A parse error is printed and leaves chartStyle null.
            e.printStackTrace()
        }
        return chartStyle
    }

    /**
     * 将实时数据按时间升序插入到 lineEntries
     */
    private fun insertEntrySorted(lineEntries: ArrayList<Entry>, pointIndex: Int, value: Float) {
        // Walks back from the end past every entry with a larger x and inserts after the last
        // entry whose x is not greater. Example: xs 10, 20, 30 and a new point at 25 stop at 20,
        // so it goes to position 2; an equal x goes after the existing entry. In-order pushes cost
        // one comparison.
        var insertPosition = lineEntries.size
        for (n in lineEntries.size - 1 downTo 0) {
            if (pointIndex >= lineEntries[n].x.toInt()) {
                break
            }
            insertPosition = n
        }
        lineEntries.add(insertPosition, Entry(pointIndex.toFloat(), value))
    }

    private fun isHistoryLoaded(): Boolean {
        return historyLoaded.get()
    }

    private fun isValidRateData(model: BaseRateHistoryResponseModel.RateData?): Boolean {
        // A push counts only when all seven text fields are non-empty; whether income or time
        // parse is checked later.
        return !(model == null
                || TextUtils.isEmpty(model.bp)
                || TextUtils.isEmpty(model.income)
                || TextUtils.isEmpty(model.thscode)
                || TextUtils.isEmpty(model.time)
                || TextUtils.isEmpty(model.type)
                || TextUtils.isEmpty(model.moduleType)
                || TextUtils.isEmpty(model.status))
    }

    /**
     * 将实时数据推送到图表当前样式已有的数据集中
     */
    private fun dispatchRealData(model: BaseRateHistoryResponseModel.RateData) {
        // Pushes are dropped until both lines exist, that is until a style with at least two
        // legends has been rebuilt.
        val dataType = toDataType(model.moduleType)
        if (nationalLineData == null || cbdLineData == null) {
            return
        }
        if (dataType == BOND_DATA_TYPE) {
            // push = true enables removal by status, sorted insertion and the positive-income
            // check.
            processRate(nationalEntries, model, nationalRateMap, dataType, true)
        } else if (dataType == CB_DATA_TYPE) {
            processRate(cbdEntries, model, cbdRateMap, dataType, true)
        }
    }

    @Synchronized
    private fun applyHistoryData(historyData: BaseRateHistoryResponseModel) {
        val nationalList = historyData.data?.data?.nationalDebtData
        val cdbList = historyData.data?.data?.cBDBondData
        // Loops to the longer list's length and addRateAt skips indexes past the shorter one.
        // Example: 3 national and 5 cdb rows give 5 rounds, the last two adding only cdb points.
        val maxSize =
            (if (nationalList == null) 0 else nationalList.size)
        .coerceAtLeast(if (cdbList == null) 0 else cdbList.size)

        //每次保证图表数据是全新的
        rebuildCombinedData()
        // The maps must be cleared too, because addRateEntry refuses a second point for an already
        // filled second.
        nationalEntries.clear()
        cbdEntries.clear()
        nationalRateMap.clear()
        cbdRateMap.clear()

        //默认写好08:00  14:00  20:00三个自定义Label,
        //剩余time由数据点自动填充。
        xValues[0] = TIME_0800
        // 21600 and 43200 are the x indexes of 14:00:00 and 20:00:00. Other slots keep time text
        // written by earlier points until a point at that second overwrites them.
        xValues[21600] = TIME_1400
        xValues[43200] = TIME_2000

        var i = ZERO_INDEX
        while (i < maxSize) {
            addRateAt(nationalEntries, nationalList, i, nationalRateMap, BOND_DATA_TYPE)
            addRateAt(cbdEntries, cdbList, i, cbdRateMap, CB_DATA_TYPE)
            ++i
        }
        // The newest rate is the last row of each list, overriding what addRateEntry set during
        // the loop; an empty list keeps the previous value.
        if (nationalList != null && nationalList.isNotEmpty()) latestNationalRate = nationalList.last()
        if (cdbList != null && cdbList.isNotEmpty()) latestCbdRate = cdbList.last()
        // refreshChart below replaces these references with copies.
        nationalLineData?.entries = nationalEntries
        cbdLineData?.entries = cbdEntries
        // Queued pushes are replayed after history so they land on top of the history points.
        // historyLoaded is set under the pending list lock, so new pushes wait until it is set.
        synchronized(pendingRealDataList) {
            flushPendingData()
            refreshChart(xValues)
            historyLoaded.compareAndSet(false, true)
        }
    }

    /**
     * Runs with the pending-list lock held, so the historyLoaded check and the queue add cannot
     * interleave with the flush at the end of applyHistoryData.
     */
    private fun parseRealData(data: String?) {
        if (data == null) {
            return
        }
        try {
            val model =
                GsonUtil.fromJsonClass(data, BaseRateHistoryResponseModel.RateData::class.java)
            if (!isValidRateData(model)) {
                ElkLogUploadManager.logDebug(
                    "AM_BOND",
                    "BondBaseRateDataManager.onDataReceive(): push model is not valid"
                )
                return
            }
            // Once history is in, the push is applied and the refreshed model sent at once; before
            // that it is only queued, and it reaches the chart with the history refresh.
            if (isHistoryLoaded()) {
                Log.i(TAG, "分发基准利率实时数据")
                dispatchRealData(model!!)
                refreshChart(xValues)
                notifyData(getSessionId(), refreshModel)
                return
            }
            Log.i(TAG, "历史数据还未回来，不能直接分发实时数据，先暂存")
            pendingRealDataList.add(model!!)
        } catch (e: Exception) {
            Log.i(TAG, "parseRealData error message = ${e.message}")
        }
    }

    /**
     * 请求历史数据
     */
    private fun requestHistoryData() {
        // Resetting first sets historyLoaded to false, so pushes arriving during the request are
        // queued instead of applied to the old lines.
        resetState()
        OkHttpUtils.get()
            .url(AppProvider.getInstance().getCompleteUrl(REQUEST_PATH))
            .addHeader(
                "Cookie", AppProvider.getInstance().getCookie("")
            ).tag(null).build(null).enqueue(object : Callback {
                // Network failures are reported with code 3 through onReceiveError.
                override fun onFailure(call: Call, e: IOException) {
                    onReceiveError(
                        historyLoaded, 3,
                        "BondBaseRateDataManager.requestHistoryBaseRateData(): onFailure, msg = " + e.message
                    )
                }

                override fun onResponse(call: Call, response: Response) {
                    // Parsing and applying run on the single-thread executor, so responses are
                    // handled one after another.
                    executorService.execute {
                        // 异步处理逻辑
                        if (!response.isSuccessful) {
                            onReceiveError(
                                historyLoaded,
                                3,
                                "BondBaseRateDataManager.requestHistoryBaseRateData(): onFailure, code = " + response.code() + ", message = " + response.message()
                            )
                            response.close()
                        } else {
                            var content: String? = null
                            try {
                                response.body()?.let {
                                    // A read error is logged and leaves content null, which is
                                    // then reported with code 4.
                                    content = it.string()
                                }
                            } catch (e: IOException) {
                                ElkLogUploadManager.logDebug(
                                    "AM_BOND",
                                    "BondBaseRateDataManager.requestHistoryBaseRateData(): read response body error = " + e.message
                                )
                            }
                            if (content == null || content!!.isEmpty()) {
                                onReceiveError(
                                    historyLoaded,
                                    4,
                                    "BondBaseRateDataManager.requestHistoryBaseRateData(): onFailure, response body is null."
                                )
                            } else {
                                try {
                                    val historyData =
                                        GsonUtil.getGson().fromJson(
                                            content,
                                            BaseRateHistoryResponseModel::class.java
                                        )
                                    // A null parse result is dropped without an error report.
                                    if (historyData != null) {
                                        historyResponse = historyData
                                        // applyHistoryData runs before notifyData, so the sent
                                        // model already holds history and replayed pushes.
                                        applyHistoryData(historyData)
                                        notifyData(
                                            getSessionId(),
                                            refreshModel
                                        )
                                    }
                                } catch (e: Exception) {
                                    onReceiveError(
                                        historyLoaded,
                                        4,
                                        "BondBaseRateDataManager.requestHistoryBaseRateData(): onParseError, msg = " + e.message
                                    )
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Clears one axis's bounds so removeRateEntry can rebuild them from the remaining entries.
     */
    private fun resetExtremes(dataType: String) {
        if (dataType == CB_DATA_TYPE) {
            rightYMaxValue = Float.NaN
            rightYMinValue = Float.NaN
        } else if (dataType == BOND_DATA_TYPE) {
            leftYMaxValue = Float.NaN
            leftYMinValue = Float.NaN
        }
    }

    /**
     * chartStyle, legendVisibility, the entry lists, xValues and the newest rates are left as they
     * are; queued pushes are dropped. applyHistoryData clears the entry lists and maps again
     * before refilling.
     */
    private fun resetState() {
        historyResponse = null
        refreshModel = null
        combinedData = null
        nationalLineData = null
        cbdLineData = null
        nationalRateMap.clear()
        cbdRateMap.clear()
        nationalLegend = null
        cbdLegend = null
        leftYMaxValue = Float.NaN
        leftYMinValue = Float.NaN
        rightYMaxValue = Float.NaN
        rightYMinValue = Float.NaN
        pendingRealDataList.clear()
        historyLoaded.compareAndSet(true, false)
    }

    private fun addRateEntry(
        timeIndex: Int,
        receiveMap: HashMap<Int, BaseRateHistoryResponseModel.RateData>,
        dataType: String,
        lineEntries: ArrayList<Entry>,
        model: BaseRateHistoryResponseModel.RateData,
        push: Boolean
    ) {
        // Out-of-range indexes and seconds that already hold a point are ignored, so the first
        // point for a second wins and repeated adds for it change nothing.
        if (timeIndex < 0 || timeIndex >= MAX_POINT_COUNT || receiveMap.containsKey(
                timeIndex
            )
        ) {
            return
        }
        // The slot gets its time text before the income check, so a point with non-numeric income
        // still labels its second but is not drawn or recorded.
        xValues[timeIndex] = model.time ?: ""
        val incomeText = model.income ?: ""
        if (!HexinUtils.isNumeric(incomeText)) {
            return
        }
        val incomeValue = incomeText.toFloat()
        if (push) {
            // Only pushed points must be positive; history points of zero or below are kept.
            if (incomeValue <= 0f) {
                return
            }
            insertEntrySorted(lineEntries, timeIndex, incomeValue)
        } else {
            lineEntries.add(Entry(timeIndex.toFloat(), incomeValue))
        }
        // Each kept point fills its map slot, widens its axis bounds and becomes the newest rate,
        // even when a push was inserted before the end of the list.
        receiveMap[timeIndex] = model
        updateExtremes(incomeValue, dataType)
        setLatestRate(dataType, model)
    }

    private fun removeRateEntry(
        timeIndex: Int,
        receiveMap: HashMap<Int, BaseRateHistoryResponseModel.RateData>,
        dataType: String,
        lineEntries: ArrayList<Entry>
    ) {
        // Only seconds present in the map can be removed.
        if (timeIndex < 0 || timeIndex >= MAX_POINT_COUNT || !receiveMap.containsKey(
                timeIndex
            )
        ) {
            return
        }
        receiveMap.remove(timeIndex)
        // Bounds are rebuilt from scratch since the removed value may have been the max or min.
        // Example: 2.1, 2.3, 2.2 with 2.3 removed give max 2.2 and min 2.1; if nothing remains,
        // the bounds stay NaN.
        resetExtremes(dataType)
        var removeIndex = NO_INDEX
        val lastIndex = lineEntries.size - 1
        // One backward pass finds the entry to drop and folds every other entry into the new
        // bounds.
        for (n in lineEntries.size - 1 downTo 0) {
            val entry = lineEntries[n]
            if (timeIndex == entry.x.toInt()) {
                removeIndex = n
            } else {
                updateExtremes(entry.y, dataType)
            }
        }
        if (removeIndex != NO_INDEX) {
            lineEntries.removeAt(removeIndex)
        }
        // The newest rate changes only when the removed entry was the last one; it becomes the map
        // record at the new last x, or null when the list is empty. If the list was already empty,
        // both indexes are -1 and the rate is cleared.
        if (removeIndex == lastIndex) {
            val lastEntry = if (lineEntries.isEmpty()) {
                null
            } else receiveMap[lineEntries.last().x.toInt()]
            setLatestRate(dataType, lastEntry)
        }
    }

    private fun setLatestRate(dataType: String, model: BaseRateHistoryResponseModel.RateData?) {
        if (dataType == CB_DATA_TYPE) {
            latestCbdRate = model
        } else if (dataType == BOND_DATA_TYPE) {
            latestNationalRate = model
        }
    }

    /**
     * Re-entering the lock already held by applyHistoryData works because JVM monitors are
     * reentrant. Queued pushes go through dispatchRealData in arrival order, so a queued removal
     * can undo a history point.
     */
    private fun flushPendingData() {
        synchronized(pendingRealDataList) {
            for (entry in pendingRealDataList) {
                dispatchRealData(entry)
            }
            pendingRealDataList.clear()
        }
    }

    /**
     * Builds the model without sending it; callers pass refreshModel to notifyData.
     */
    private fun refreshChart(xValueList: MutableList<String>) {
        if (refreshModel == null) {
            refreshModel = BaseRateRefreshModel()
        }
        // While linked, the legends show the newest rates; otherwise the values set by
        // updateLegendData stay.
        if (isLegendLinked) {
            nationalLegend?.legendData = latestNationalRate
            cbdLegend?.legendData = latestCbdRate
        }
        refreshModel?.style = chartStyle
        // A line whose flag is off gets no axis formatter and an empty entry list.
        refreshModel?.leftIAxisValueFormatter = if (isLegendVisible(ZERO_INDEX)) null else leftAxisFormatter
        refreshModel?.rightIAxisValueFormatter = if (isLegendVisible(ONE_INDEX)) null else leftAxisFormatter
        refreshModel?.xAxisValueFormatter = xAxisFormatter

        // The chart receives copies, so later pushes that change the lists do not alter a model
        // already sent.
        nationalLineData?.entries = if (isLegendVisible(ZERO_INDEX)) ArrayList() else ArrayList(nationalEntries)
        cbdLineData?.entries = if (isLegendVisible(ONE_INDEX)) ArrayList() else ArrayList(cbdEntries)
        refreshModel?.popCombinedData = combinedData
        // The cast holds because xValues is built as an ArrayList.
        refreshModel?.xValueList = xValueList as ArrayList<String>?
        refreshModel?.leftYMax = (leftYMaxValue + 0.0001).toFloat()
        refreshModel?.leftYMin = (leftYMinValue - 0.0001).toFloat()
        refreshModel?.rightYMax = (rightYMaxValue + 0.0001).toFloat()
        refreshModel?.rightYMin = (rightYMinValue - 0.0001).toFloat()
        refreshModel?.xLabelCount = 3
    }

    /**
     * 处理本地存储的lineEntries的数据，遍历model数据处理到lineEntries
     * 添加或删除数据
     */
    private fun processRate(
        lineEntries: ArrayList<Entry>,
        model: BaseRateHistoryResponseModel.RateData,
        receiveMap: HashMap<Int, BaseRateHistoryResponseModel.RateData>,
        dataType: String,
        push: Boolean
    ) {
        // Only pushes with STATUS_REMOVE remove; every other case, including history rows with
        // that status, goes to addRateEntry.
        val timeIndex = toXIndex(model.time)
        if (push && STATUS_REMOVE == model.status) {
            removeRateEntry(timeIndex, receiveMap, dataType, lineEntries)
        } else {
            addRateEntry(timeIndex, receiveMap, dataType, lineEntries, model, push)
        }
    }

    private fun addRateAt(
        lineEntries: ArrayList<Entry>,
        rateData: ArrayList<BaseRateHistoryResponseModel.RateData>?,
        index: Int,
        receiveMap: HashMap<Int, BaseRateHistoryResponseModel.RateData>,
        dataType: String
    ) {
        // A null list, or an index past a shorter list, adds nothing.
        if (rateData == null || index >= rateData.size) {
            return
        }
        processRate(lineEntries, rateData[index], receiveMap, dataType, false)
    }

    /**
     * Returns true only when the index is inside the array and its flag is false, meaning the line
     * is off. Example: flags true, false give false for 0, true for 1 and false for 2.
     */
    fun isLegendVisible(index: Int): Boolean {
        return (legendVisibility?.size ?: 0) > index && !(legendVisibility?.get(index) ?: true)
    }

    fun setLegendSelected(selectStatus: Boolean, position: Int) {
        // Positions outside legendVisibility are ignored, every position included while it is
        // still null.
        if (position !in 0..<(legendVisibility?.size ?: 0)) {
            return
        }
        legendVisibility?.set(position, selectStatus)
        // Position 0 is the national line; any other valid position is the cbd line.
        if (position == ZERO_INDEX) {
            nationalLineData?.enabled = selectStatus
        } else {
            cbdLineData?.enabled = selectStatus
        }
        refreshChart(xValues)
        notifyData(getSessionId(), refreshModel)
    }

    /**
     * Also relinks the legends to the newest rates, which resetState does not do.
     */
    override fun clear() {
        super.clear()
        resetState()
        isLegendLinked = true
    }

    /**
     * Only subscribes; history is fetched from onRequestSucceeded.
     */
    override fun loadData(data: BusinessParamModel?) {
        sendSubscribeRequest(getChannelId())
    }

    override fun onRequestSucceeded(data: BusinessParamModel?) {
        requestHistoryData()
    }

    override fun onDataError(errorCode: Int, errorMsg: String?) {
        super.onDataError(errorCode, errorMsg)
    }

    /**
     * Each push is handed to HexinThreadPool, so parsing and chart updates run off the calling
     * thread.
     */
    override fun onDataReceive(data: Any?) {
        HexinThreadPool.execute(Runnable { handlePush(this@BondBaseRateDataManager, data) })
    }

    /**
     * Reloads history after the base disconnect, which first resets the push and chart state.
     */
    override fun disconnect() {
        super.disconnect()
        requestHistoryData()
    }
}
