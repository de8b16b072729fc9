/*
 * Loads minute-level trend rows for one bond over a 24-hour, 2-day or 3-day window, keeps them in
 * fixed-size slot lists, and keeps them fresh by polling. A full load through requestData cancels
 * any call under the bond's tag, stops polling and reports loading. On success it rebuilds the
 * slots and starts a 15-second poll on GlobalHandler. Each poll sends the last full-load params
 * map again and merges the returned rows into the existing slots on a single-thread executor. The
 * slot lists are read and replaced under the instance lock, and listeners hear of status changes
 * on the main thread.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.datamanager

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.log.Log
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model.ChinaUSABondF5HistoryChartResponseModel
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call

class ChinaUSABondF5TrendChartDataManager {

    interface RequestListener {
        fun onStatusChanged(status: Int)
    }

    companion object {
        const val LOG_TAG = "ChinaUSABondF5TrendChartDataManager"
        const val TREND_TAG_PREFIX = "china_usa_bond_real_time_trend"
        /**
         * The history entry gets this value on full loads and HISTORY_FLAG_TRUE on polls, as
         * written in requestData.
         */
        const val HISTORY_FLAG_FALSE = "1"
        const val HISTORY_FLAG_TRUE = "0"

        const val HISTORY_KEY = "history"
        const val DATETIME_KEY = "datetime"

        const val FREQUENCY_1 = "1" // 24小时走势
        const val FREQUENCY_2 = "2" // 2天走势
        const val FREQUENCY_3 = "3" // 3天走势

        /**
         * One slot per minute: 24 × 60 = 1440, doubled and tripled for 2 and 3 days; applyResponse
         * picks one of these from params["frequency"].
         */
        const val POINTS_1 = 1440 // 24小时走势点位(1分钟)
        const val POINTS_2 = 2880 // 2天走势点位(1分钟)
        const val POINTS_3 = 4320 // 3天走势点位(1分钟)

        private const val REQUEST_INTERVAL_MS = 15000L //刷新数据间隔时间15s

        /**
         * NONE follows reset, LOADING covers a running full load, SUCCESS means rows were applied,
         * and FAILED is reported only for full loads.
         */
        const val STATUS_NONE = 0
        const val STATUS_LOADING = 1
        const val STATUS_SUCCESS = 2
        const val STATUS_FAILED = 3
    }

    var stockInfo: EQBasicStockInfo? = null
    var requestListener: RequestListener? = null
    var status: Int = STATUS_NONE
        private set

    /**
     * Sized by the frequency on each full load; slot i pairs with timeKeyList[i], which holds that
     * slot's datetime, or an empty string while the slot is unfilled.
     */
    private var points: MutableList<Point> = mutableListOf()
    private var timeKeyList: MutableList<String> = mutableListOf()
    /**
     * Returns the current list object rather than a copy, so a reader that kept it still holds the
     * old list after a full load replaces timeKeyList.
     */
    val timeKeys: List<String>
        get() = timeKeyList

    /**
     * The map of the latest full load; polls send this same instance, and isCurrentTab compares it
     * by identity.
     */
    private var lastParams: MutableMap<String, String> = mutableMapOf()
    /**
     * A single worker runs poll merges one at a time, in the order they were submitted.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(1) {
        Thread(it, "BondF5TodayRelatedBondsDataManager.thread")
    }
    /**
     * Set by startRepeating after a successful full load and cleared by stopRepeating; poll
     * responses are dropped while it is false.
     */
    private val repeating = AtomicBoolean(false)
    private var refreshTask: Runnable? = null

    /**
     * The task posts itself again after each request, so one chain of polls runs every 15 s until
     * removeCallbacks takes it off the handler.
     */
    init {
        refreshTask = Runnable {
            requestLatest()
            GlobalHandler.postDelayed(refreshTask, REQUEST_INTERVAL_MS)
        }
    }

    /**
     * Tag used to cancel this bond's calls; without stockInfo it is the bare prefix.
     */
    private fun getCacheKey() = "$TREND_TAG_PREFIX${stockInfo?.mHexinCode ?: ""}"

    /**
     * Only the params map of the latest full load counts as current; polls reuse that same map.
     */
    private fun isCurrentTab(params: Map<String, String>) = params === lastParams

    private fun mergeAutoResult(result: ChinaUSABondF5HistoryChartResponseModel) {
        result.data?.data?.let { data ->
            if (data.isEmpty()) return
            // The first returned row's datetime anchors where the whole batch lands in the slots.
            val start = data[0][DATETIME_KEY]
            //find start
            var startIndex = -1
            // Searches from the end for the newest slot whose time equals the first returned row;
            // if none matches, the rows are not merged.
            for (i in timeKeyList.size - 1 downTo 0) {
                if (timeKeyList[i] == start) {
                    startIndex = i
                    break
                }
            }
            if (startIndex < 0) return
            // Rows are laid down in consecutive slots from the anchor; e.g. with the anchor at
            // slot 1438 of 1440 and 5 rows, slots 1438 and 1439 are filled and the other three
            // rows are dropped.
            for (i in data.indices) {
                val v = data[i]
                val timeKey = v[DATETIME_KEY]
                val index = i + startIndex
                if (!timeKey.isNullOrEmpty() && index in 0 until points.size) {
                    points[index].time = timeKey
                    points[index].values = v as MutableMap<String, String>
                    timeKeyList[index] = timeKey
                }
            }
        }
    }

    private fun handleResponse(
        params: MutableMap<String, String>,
        result: ChinaUSABondF5HistoryChartResponseModel,
        isAutoRequest: Boolean
    ) {
        // Full loads apply at once on the callback thread; polls are applied on the executor only
        // if params is still current, checked again under the lock.
        if (!isAutoRequest) {
            applyResponse(params, result, isAutoRequest)
            Log.i("trendTime", "time2 = ${System.currentTimeMillis()}")
            updateStatus(STATUS_SUCCESS)
        } else if (repeating.get()) {
            executor.execute {
                synchronized(this@ChinaUSABondF5TrendChartDataManager) {
                    if (isCurrentTab(params)) {
                        applyResponse(params, result, isAutoRequest)
                        updateStatus(STATUS_SUCCESS)
                    }
                }
            }
        }
    }

    /**
     * Shares the instance lock with filterPoints and reset, so readers never see half-built slot
     * lists.
     */
    @Synchronized
    private fun applyResponse(
        params: Map<String, String>,
        result: ChinaUSABondF5HistoryChartResponseModel,
        isAutoRequest: Boolean
    ) {
        // A missing or unknown frequency gives zero slots, so a full load then keeps no rows.
        val pointCount = when (params["frequency"]) {
            FREQUENCY_1 -> POINTS_1
            FREQUENCY_2 -> POINTS_2
            FREQUENCY_3 -> POINTS_3
            else -> 0
        }
        if (isAutoRequest) {
            mergeAutoResult(result)
        } else {
            // build init data
            points = MutableList(pointCount) { Point() }
            timeKeyList = MutableList(pointCount) { "" }
            result.data?.data?.let { data ->
                data.forEachIndexed { index, v ->
                    val timeKey = v[DATETIME_KEY]
                    // Rows past pointCount or without a datetime are skipped, and their slots keep
                    // an empty time key.
                    if (!timeKey.isNullOrEmpty() && index < pointCount) {
                        points[index].time = timeKey
                        points[index].values = v as MutableMap<String, String>
                        timeKeyList[index] = timeKey
                    }
                }
            }
        }
    }

    /**
     * Sending lastParams itself lets isCurrentTab accept the reply; requestData overwrites its
     * history entry with the poll flag.
     */
    private fun requestLatest() {
        requestData(lastParams, true)
    }

    /**
     * status changes at once on the calling thread, while the listener call is posted to the main
     * thread.
     */
    fun updateStatus(newStatus: Int) {
        status = newStatus
        GlobalHandler.runOnMain {
            requestListener?.onStatusChanged(newStatus)
            Log.i("trendTime", "time3 = ${System.currentTimeMillis()}")
        }
    }

    @Synchronized
    fun filterPoints(ids: List<String>): List<Map<String, String>> {
        Log.i("trendTime", "time43 = ${System.currentTimeMillis()}")
        var result: MutableList<Map<String, String>> = mutableListOf()
        for (p in points) {
            var ok = false
            for (id in ids) {
                if (p.values.containsKey(id) && !p.values[id].isNullOrEmpty() && p.values[id] != "--") {
                    ok = true
                }
            }
            if (ok) {
                result.add(p.values)
            }
        }
        Log.i("trendTime", "time53 = ${System.currentTimeMillis()}")
        return result
    }

    fun requestData(
        params: MutableMap<String, String>,
        isAutoRequest: Boolean
    ) {
        // Drops any pending call under this bond's tag before sending a new one.
        OkHttpUtils.getInstance().cancelTag(getCacheKey())
        if (!isAutoRequest) {
            stopRepeating()
            updateStatus(STATUS_LOADING)
        }

        val url = AppProvider.getServer(TREND_TAG_PREFIX)
        if (!isAutoRequest) {
            lastParams = params
        }
        // Writes into the caller's map, which for polls is lastParams itself.
        params[HISTORY_KEY] = if (isAutoRequest) HISTORY_FLAG_TRUE else HISTORY_FLAG_FALSE
        OkHttpUtils.post()
            .tag(getCacheKey())
            .url(url)
            .addHeader("cookie", AppProvider.getCookie())
            .params(params)
            .build()
            .readTimeOut(8_000L)
            .writeTimeOut(8_000L)
            .execute(object :
                OkCallback<ChinaUSABondF5HistoryChartResponseModel>(ChinaUSABondF5HistoryChartResponseModel::class.java) {
                override fun onParseError(e: Exception?) {
                    // Replies to a replaced params map are ignored; poll errors are not reported
                    // and polling goes on.
                    if (!isCurrentTab(params)) {
                        HXLog.logLogger().e(LOG_TAG, "onParseError() is not currentTabData\te:$e")
                        return
                    }
                    if (!isAutoRequest) {
                        HXLog.logLogger().e(LOG_TAG, "onParseError()\te:$e")
                        updateStatus(STATUS_FAILED)
                    }
                }

                override fun onSuccess(
                    call: Call?,
                    result: ChinaUSABondF5HistoryChartResponseModel?
                ) {
                    if (!isCurrentTab(params)) {
                        HXLog.logLogger().e(LOG_TAG, "onSuccess() is not currentTabData")
                        return
                    }
                    Log.i("trendTime", "time1 = ${System.currentTimeMillis()}")
                    // Polling starts only after a successful full load; a failed one reports
                    // FAILED and leaves polling off.
                    if (result != null && result.requestSuccess()) {
                        handleResponse(params, result, isAutoRequest)
                        if (!isAutoRequest) {
                            startRepeating()
                        }
                    } else { //error
                        if (!isAutoRequest) {
                            updateStatus(STATUS_FAILED)
                        }
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    if (!isCurrentTab(params)) {
                        HXLog.logLogger().e(LOG_TAG, "onFailure() is not currentTabData\te:$e")
                        return
                    }
                    // Calls cancelled by cancelTag in requestData or reset end without any status
                    // change.
                    if (call.isCanceled()) return
                    if (!isAutoRequest) {
                        GlobalHandler.post {
                            HXLog.logLogger().e(LOG_TAG, "onFailure()\te:$e")
                            updateStatus(STATUS_FAILED)
                        }
                    }
                }
            })
    }

    fun reset() {
        // Clears points but not timeKeyList or lastParams; polling is left as it is.
        OkHttpUtils.getInstance().cancelTag(getCacheKey())
        updateStatus(STATUS_NONE)
        synchronized(this) {
            points.clear()
        }
    }

    /**
     * 开始动态刷新数据
     */
    fun startRepeating() {
        // Removing the task before posting it keeps a single pending poll, even when this is
        // called repeatedly.
        repeating.compareAndSet(false, true)
        val task = refreshTask
        if (task != null) {
            GlobalHandler.removeCallbacks(task)
            GlobalHandler.postDelayed(refreshTask, REQUEST_INTERVAL_MS)
        }
    }

    /**
     * 停止动态刷新数据
     */
    fun stopRepeating() {
        // Only a pending post is removed; a poll already sent can still reply, and handleResponse
        // drops it because repeating is false.
        repeating.compareAndSet(true, false)
        val task = refreshTask
        if (task != null) {
            GlobalHandler.removeCallbacks(task)
        }
    }

    /**
     * One minute slot; values is the raw response row keyed by field name, its datetime included.
     */
    class Point {
        var time: String = "" //时间(网格)
        var values: MutableMap<String, String> = mutableMapOf()
    }

}
