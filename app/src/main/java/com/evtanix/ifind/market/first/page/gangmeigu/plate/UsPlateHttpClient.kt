/*
 * Builds US industry sector query URLs, sends them with OkHttp, parses the JSON reply into sector
 * beans and passes the list and total count to the callback through GlobalHandler. Each enqueue
 * stamps a timestamp snapshot parameter into the URL and stores it in snapshotToken. When a reply
 * or failure comes back, deliverIfCurrent compares that URL parameter with the latest token, so
 * only the newest request reaches the callback. requestPaging and requestSectors clear the stored
 * query fields, fill in their own and then enqueue. Failures and unusable replies deliver null
 * with a count of 0.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.plate

import android.text.TextUtils
import androidx.annotation.MainThread
import com.google.gson.reflect.TypeToken
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.first.page.gangmeigu.wencai.HttpData
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

/**
 * 美股行业板块网络请求
 */
class UsPlateHttpClient(val callback : OnPlateSectorReceiveCallback) {
    companion object{
        private const val TAG = "UsPlateHttpClient"
        // 传参分页查询
        private const val FORMAT_PAGING_QUERY = "tag=%s&page_start=%d&page_size=%d&sort_field=%s&sort_type=%s&api_type=0"
        // 传参板块id查询
        private const val FORMAT_SECTOR_LIST_QUERY = "tag=%s&sector_list_str=%s&api_type=1"

        // 排序字段对应的key如下
        private const val FIVE_DAY_RANK = "five_day_sector_rank"
        private const val ONE_MONTH_RANK = "one_month_sector_rank"
        private const val THREE_MONTH_RANK = "three_month_sector_rank"

        private const val SORT_DESC = "desc"
        private const val SORT_ASC = "asc"

        private const val DEFAULT_START = 0

        private const val URL_KEY_US_PLATE_SECTOR = "us_plate_sector_url"

        private const val SNAPSHOT = "snapshot"

        /**
         * Reads the snapshot back from the request URL; if it is absent, nothing is delivered.
         * Example: request A goes out with token "1000", then request B with "1005". A's reply is
         * compared against "1005" and dropped.
         */
        private fun deliverIfCurrent(call: Call, client: UsPlateHttpClient, plates: ArrayList<UsPlateBean>?, plateSectorTotalCount: Int) {
            val request = call.request()
            val url = request?.url()
            val snapshotToken = url?.queryParameter(SNAPSHOT) ?: return
            if (TextUtils.equals(client.snapshotToken, snapshotToken)) {
                client.callback.onPlateSectorReceive(plates, plateSectorTotalCount)
            } else {
                // 当前请求过时，丢弃当前请求的返回数据
                HXLog.hkHangqingLogger().d(TAG, "request is change, discard current response.")
            }
        }

    }

    interface OnPlateSectorReceiveCallback {
        @MainThread
        fun onPlateSectorReceive(plates: ArrayList<UsPlateBean>?, plateSectorTotalCount: Int)
    }

    private var currentTag: String? = null
    private var sectorList: String? = null
    private var pageStartText: String? = null
    private var pageSizeText: String? = null
    private var sortField: String? = null
    private var sortType: String? = null

    /**
     * Starts empty and is overwritten on every enqueue, so only responses of the most recent
     * request match.
     */
    private var snapshotToken: String = ""

    private fun appendSnapshotParam(url: String): String {
        // The millisecond timestamp is the token, so two requests made in the same millisecond
        // share a token and both get delivered.
        snapshotToken = System.currentTimeMillis().toString()
        // Joins with "&", relying on the formatted URL already carrying query parameters.
        return url + "&" + SNAPSHOT +"=" + snapshotToken
    }

    /**
     * With the defaults, a call delivers null plates and a count of 0. The comparison happens
     * inside the posted block, against the token current at that moment.
     */
    private fun postResponse(call: Call, plates: ArrayList<UsPlateBean>? = null, plateSectorTotalCount: Int = 0) {
        com.evtanix.ifind.biz.common_utils.GlobalHandler.post({
            deliverIfCurrent(call, this, plates, plateSectorTotalCount)
        })
    }

    private fun enqueueRequest(url: String) {
        OkHttpUtils.get().url(appendSnapshotParam(url)).tag(null).build()
                .enqueue(object : okhttp3.Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        HXLog.hkHangqingLogger().d(TAG, "request us plate server failure, {}", e)
                        postResponse(call, null, 0)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        var responseStr: String?
                        try {
                            if (response.isSuccessful()) {
                                responseStr = response.body()?.string()
                                HXLog.hkHangqingLogger().d(TAG, "response:{}", responseStr)
                                // The anonymous TypeToken keeps the generic
                                // HttpData<UsPlateWrapperBean> type for Gson.
                                val httpData: HttpData<UsPlateWrapperBean>? = GsonUtil.getGson().fromJson(responseStr, object : TypeToken<HttpData<UsPlateWrapperBean>>() {}.type)
                                // A statusCode of 0 with non-null data counts as success; anything
                                // else falls through to the null delivery.
                                if (httpData != null && httpData.statusCode == 0 && httpData.data != null) {
                                    val sectorList = httpData.data!!.sectorList
                                    val totalCount = httpData.data!!.total
                                    // A missing total becomes 0. The return skips the trailing
                                    // null delivery, and finally still closes the body.
                                    postResponse(call, sectorList, totalCount ?: 0)
                                    return
                                }
                            }
                        } catch (e: Exception) {
                            // Exceptions from reading the body or parsing the JSON are caught here
                            // and fall through to the null delivery below.
                            HXLog.hkHangqingLogger().d(TAG, "parse response failure. code:{}, message:{}", response.code(), e.message)
                        } finally {
                            // Closes the body on every path, whether or not it was read.
                            response.body()?.close()
                        }
                        // Reached for a non-2xx response, a non-zero statusCode, null data or a
                        // caught exception.
                        postResponse(call, null, 0)
                    }
                })
    }

    private fun resetParams() {
        currentTag = null
        sectorList = null
        pageStartText = null
        pageSizeText = null
        sortField = null
        sortType = null
    }

    /**
     * 分页查询
     */
    fun requestPaging(tag: String, start: Int, size: Int, sortId: Int, sortType: Int) {
        // Clears fields left by the other query type so they do not mix with this request.
        resetParams()

        this.currentTag = tag
        this.pageStartText = start.toString()
        this.pageSizeText = size.toString()
        this.sortField = sortIdToRankField(sortId)
        this.sortType = sortOrderToString(sortType)
        // An unsupported sortId returns before enqueuing, leaving snapshotToken unchanged, so a
        // reply to an earlier request can still be delivered.
        if (TextUtils.isEmpty(sortField)) {
            HXLog.hkHangqingLogger().d(TAG, "invalid paging request id. sortId = $sortId")
            return
        }
        // Example: tag "x", start 0, size 20, sortId 38881, sortType 0 gives
        // "tag=x&page_start=0&page_size=20&sort_field=five_day_sector_rank&sort_type=desc&api_type=0".
        val urlParam = java.lang.String.format(FORMAT_PAGING_QUERY, tag, start, size, this.sortField, this.sortType)
        val urlFormat = MarketUtil.getUrlByKey(URL_KEY_US_PLATE_SECTOR)
        // The configured URL is used as a format string, with the whole parameter string as its
        // argument.
        val url = java.lang.String.format(urlFormat, urlParam)
        HXLog.hkHangqingLogger().d(TAG, "send paging request url: {}", url)
        enqueueRequest(url)
    }

    /**
     * 板块id查询
     */
    fun requestSectors(tag: String, sectorList: String?) {
        resetParams()

        this.currentTag = tag
        this.sectorList = sectorList
        // A null sectorList is written as the text "null" by String.format.
        val urlParam = java.lang.String.format(FORMAT_SECTOR_LIST_QUERY, tag, sectorList)
        val urlFormat = MarketUtil.getUrlByKey(URL_KEY_US_PLATE_SECTOR)
        val url = java.lang.String.format(urlFormat, urlParam)
        HXLog.hkHangqingLogger().d(TAG, "send request url: {}", url)
        enqueueRequest(url)
    }

    /**
     * Only these three ids map to a rank field; any other id yields null, which requestPaging
     * rejects.
     */
    private fun sortIdToRankField(sortId: Int): String? {
        return when (sortId) {
            38881 -> FIVE_DAY_RANK
            38883 -> ONE_MONTH_RANK
            38884 -> THREE_MONTH_RANK
            else -> null
        }
    }

    private fun sortOrderToString(sortType: Int): String {
        // Only 0 means descending; every other value sorts ascending.
        if (sortType == 0) {
            return SORT_DESC
        }
        return SORT_ASC
    }
}
