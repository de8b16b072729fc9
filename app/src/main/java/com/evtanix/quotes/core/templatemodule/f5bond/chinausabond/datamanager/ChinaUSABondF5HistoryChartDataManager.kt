/*
 * Loads a history-trend series for the bond chart over HTTP and keeps each returned row that has a
 * non-empty date as a Point. It also exposes a load status and a listener for that status. Call
 * setStockInfo first, because its code is sent as thsCode and forms the request tag.
 * requestHistory cancels any request under the same tag and sets LOADING. Its callback replaces
 * points and sets SUCCESS, or sets FAILURE. The two filters read whatever points the last
 * successful response left, and cancel empties them and returns to IDLE.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.datamanager

import android.text.TextUtils
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.PostFormBuilder
import com.evtanix.net.okhttp.callback.OkCallback
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model.ChinaUSABondF5HistoryChartResponseModel
import okhttp3.Call
import java.io.IOException

/**
 * 中美国债 F5 页折线图历史走势数据管理
 */
class ChinaUSABondF5HistoryChartDataManager {

    companion object {
        const val TAG = "ChinaUSABondF5HistoryChartDataManager"
        const val DATE_KEY = "date"

        const val STATUS_IDLE = 0
        const val STATUS_LOADING = 1
        const val STATUS_SUCCESS = 2
        const val STATUS_FAILURE = 3
    }

    var requestListener: RequestListener? = null
    /**
     * Only updateStatus writes this, and it notifies the listener in the same step, so the
     * listener never misses a change.
     */
    var status = STATUS_IDLE
        private set

    private var stockInfo: EQBasicStockInfo? = null
    /**
     * Replaced only after a successful response and emptied by cancel, so the filters may return
     * an empty list before any load.
     */
    private var points: MutableList<Point> = ArrayList()

    // URL 标识
    private val historyUrl = "china_usa_bond_f5_history_trend_url"

    /**
     * 请求标识（用作请求 tag，也用于取消请求）
     */
    private val fullUrl: String
        get() = historyUrl + (stockInfo?.mHexinCode ?: "")

    /**
     * 数据请求监听器
     */
    interface RequestListener {
        /**
         * 请求状态变化
         * @param status 0-初始状态（无数据），1-请求中，2-请求成功，3-请求失败
         */
        fun onStatusChanged(status: Int)
    }

    /**
     * 单条折线图数据点
     */
    class Point {
        var date: String = ""
        var values: Map<String, String> = LinkedHashMap()
    }

    fun setStockInfo(stockInfo: EQBasicStockInfo?) {
        // The stock code also forms the request tag, so keep it unchanged while a request runs;
        // cancel otherwise builds a different tag.
        this.stockInfo = stockInfo
    }

    /**
     * 获取筛选后的数据
     * @param ids 债券ID列表，数据点在其中任一ID上有有效值（非空且不为 "--"）时保留
     * @return 保留的数据点各自的完整数据 Map 列表
     */
    fun filterByIds(ids: List<String>): List<Map<String, String>> {
        val result = ArrayList<Map<String, String>>()
        for (point in points) {
            var hasValidData = false
            for (id in ids) {
                // Keeps a point if any id has a value that is neither empty nor "--". With ids [a,
                // b], {a:"--", b:"3.1"} is kept and {a:"--"} is dropped. Empty ids gives an empty
                // result.
                if (point.values.containsKey(id) && !TextUtils.isEmpty(point.values[id]) && "--" != point.values[id]) {
                    hasValidData = true
                }
            }
            if (hasValidData) {
                result.add(point.values)
            }
        }
        return result
    }

    /**
     * 获取筛选后的数据
     * @param ids 债券ID列表，数据点包含其中任一ID时保留
     * @return 保留的数据点各自的完整数据 Map 列表
     */
    fun filterByAnyIds(vararg ids: String): List<Map<String, String>> {
        val result = ArrayList<Map<String, String>>()
        for (point in points) {
            var flag = false
            for (id in ids) {
                // Only key presence counts here, so a value of "" or "--" still keeps the point,
                // unlike filterByIds.
                if (point.values.containsKey(id)) {
                    flag = true
                }
            }
            if (flag) {
                result.add(point.values)
            }
        }
        return result
    }

    /**
     * 构建请求参数
     */
    private fun buildRequestParams(timeTab: String): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        // Without stock info, thsCode is sent as an empty string.
        map["thsCode"] = stockInfo?.mHexinCode.orEmpty()
        map["timeTab"] = timeTab
        return map
    }

    /**
     * 更新状态并通知监听器
     */
    fun updateStatus(newStatus: Int) {
        status = newStatus
        requestListener?.onStatusChanged(newStatus)
    }

    /**
     * 处理请求结果
     */
    private fun handleResult(result: ChinaUSABondF5HistoryChartResponseModel) {
        // Cleared before parsing so old and new rows never mix. If data is null, points stays
        // empty while the status still becomes SUCCESS.
        points.clear()
        result.data?.data?.forEach { map ->
            val valueDate = map[DATE_KEY]
            // Rows without a date are skipped. The row map is stored whole, so values still holds
            // the date key.
            if (!TextUtils.isEmpty(valueDate)) {
                val point = Point().apply {
                    date = valueDate!!
                    values = map
                }
                points.add(point)
            }
        }
    }

    /**
     * 请求历史走势数据
     * @param dateType 时间周期参数
     */
    fun requestHistory(dateType: String) {
        // 取消之前可能存在的请求
        OkHttpUtils.getInstance().cancelTag(fullUrl)
        // The listener sees LOADING before the new call is sent.
        updateStatus(STATUS_LOADING)

        val appProvider = AppProvider
        val domainName = appProvider.getServer(historyUrl)

        (OkHttpUtils.post()
            .tag(fullUrl)
            .url(domainName)
            .addHeader("cookie", appProvider.getCookie()) as PostFormBuilder)
            .params(buildRequestParams(dateType))
            .build()
            .readTimeOut(8000L)
            .writeTimeOut(8000L)
            .execute(object : OkCallback<ChinaUSABondF5HistoryChartResponseModel>(ChinaUSABondF5HistoryChartResponseModel::class.java) {
                override fun onSuccess(call: Call?, response: ChinaUSABondF5HistoryChartResponseModel?) {
                    // A response that is null or not requestSuccess leaves the previous points
                    // untouched and reports FAILURE.
                    if (response != null && response.requestSuccess()) {
                        handleResult(response)
                        updateStatus(STATUS_SUCCESS)
                    } else {
                        updateStatus(STATUS_FAILURE)
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    // A canceled call changes no status, so the IDLE set by cancel or the LOADING
                    // set by a newer request is not overwritten.
                    if (call.isCanceled) {
                        return
                    }
                    GlobalHandler.post {
                        HXLog.logLogger().e(TAG, "onFailure()\te:$e")
                        updateStatus(STATUS_FAILURE)
                    }
                }

                override fun onParseError(e: Exception?) {
                    HXLog.logLogger().e(TAG, "onParseError()\te:$e")
                    updateStatus(STATUS_FAILURE)
                }
            })
    }

    /**
     * 取消当前请求
     */
    fun cancel() {
        // Points are cleared after the listener is told IDLE, so a listener reading data inside
        // onStatusChanged still sees the old rows.
        OkHttpUtils.getInstance().cancelTag(fullUrl)
        updateStatus(STATUS_IDLE)
        points.clear()
    }
}
