/*
 * Collects shared constants for draw-line requests: payload keys, the two page codes and server
 * result codes. It also holds a connectivity check and batching settings. Batch size and timeout
 * each fall back to a default unless their public override field is set. splitIntoBatches uses the
 * current batch size to cut large lists into request-sized chunks.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.util

import android.content.Context
import android.net.ConnectivityManager
import com.zenvivo.b2c.android.future.drawlinestorage.DrawLineStorageManager

/**
 * 业务相关的工具类
 */
object BussinessUtil {

    /** 现在用的周期相关 */
    const val PERIOD_KEY = "period"
    const val PAGE_KEY = "page"
    const val LINE_TYPE_KEY = "line_type"
    const val LINE_DATA_KEY = "line_data"

    const val VERSION_KEY = "version"
    const val DEVICE_ID_KEY = "device_id"
    const val CHANGE_ID_KEY = "change_id"
    const val CLIENT_COST_KEY = "client_cost"

    const val KLINE_PAGE_CODE = "C09C8"
    const val TREND_PAGE_CODE = "109C8"

    /** 默认 300，支持配置 */
    private const val DEFAULT_BATCH_SIZE = 300
    /**
     * A value of zero or below means no override, so getBatchSize falls back to DEFAULT_BATCH_SIZE.
     */
    var batchSizeOverride = -1
    private const val DEFAULT_TIMEOUT_MS = 200L
    /**
     * Any negative value selects DEFAULT_TIMEOUT_MS; zero is taken as a real override.
     */
    var timeoutMsOverride = -1L

    /*---------------------------服务端错误码---------------------------*/
    /** 表达成功 */
    const val CODE_SUCCESS = 0

    /** http 状态码 401，未授权 */
    const val CODE_UNAUTHORIZED = 401

    const val CODE_10001 = 10001

    const val CODE_MINUS_1 = -1
    const val CODE_MINUS_102 = -102
    const val CODE_MINUS_1001 = -1001

    const val CODE_MINUS_902 = -902
    const val CODE_MINUS_903 = -903
    const val CODE_MINUS_905 = -905
    const val CODE_MINUS_904 = -904
    const val CODE_MINUS_901 = -901

    const val CODE_MINUS_922 = -922

    const val CODE_MINUS_10000 = -10000

    /*--------------------------数据封装相关--------------------------*/
    const val HEADER_CONTENT_TYPE = "Content-Type"
    const val CONTENT_TYPE_JSON = "application/json"

    const val SOURCE_KEY = "source"
    const val MARKET_KEY = "market"
    const val SHARE_ID_KEY = "share_id"
    const val HQ_CODE_KEY = "hq_code"
    const val LINE_LIST_KEY = "line_list"
    const val LINES_KEY = "lines"
    const val SOURCE_NAME_KEY = "source"

    const val COUNT_KEY = "count"
    const val LINE_ID_KEY = "line_id"
    const val LINE_IDS_KEY = "line_ids"

    /*-------------------------------Public Function------------------------------*/
    /**
     * 获取页面代码
     */
    @JvmStatic
    fun getPageCode(isKline: Boolean) = if (isKline) KLINE_PAGE_CODE else TREND_PAGE_CODE

    @JvmStatic
    fun isKnownPage(page: String) = page == KLINE_PAGE_CODE || page == TREND_PAGE_CODE

    /*-------------------------------网络相关------------------------------*/
    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        // Reads the context held by DrawLineStorageManager, which therefore has to be set up
        // before this check runs.
        val connectivityManager = DrawLineStorageManager.mContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // With no active network the info is null, which is reported as unavailable.
        return networkInfo?.isConnectedOrConnecting ?: false
    }

    /*--------------------------分批相关--------------------------*/
    @JvmStatic
    fun getBatchSize() = if (batchSizeOverride <= 0) DEFAULT_BATCH_SIZE else batchSizeOverride

    @JvmStatic
    fun getTimeoutMs() = if (timeoutMsOverride < 0) DEFAULT_TIMEOUT_MS else timeoutMsOverride

    @JvmStatic
    fun <T> splitIntoBatches(list: List<T>): List<List<T>> {
        val size = list.size
        val batchList = mutableListOf<List<T>>()
        val batchSize = getBatchSize()
        // A list that fits in one batch is returned as the single element, not split.
        if (size <= batchSize) {
            return batchList.also { it.add(list) }
        }

        // This is ceiling division. For example, 650 items with a batch size of 300 give num = 3.
        val num = if (size % batchSize == 0) size / batchSize else size / batchSize + 1
        for (i in 0 until num) {
            // Every batch except the last is exactly batchSize long; the last takes the remainder.
            // With 650 items the batches cover [0,300), [300,600) and [600,650).
            batchList.add(
                if (i < num - 1) list.subList(i * batchSize, (i + 1) * batchSize)
                else list.subList(i * batchSize, size)
            )
        }
        return batchList
    }
}
