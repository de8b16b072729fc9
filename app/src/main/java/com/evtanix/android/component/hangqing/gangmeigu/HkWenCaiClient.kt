/*
 * Sends an asynchronous GET for ranking data with the app cookie and returns the parsed list
 * through a callback posted on GlobalHandler. The caller sets the type and ids with
 * applyRequestIds, or sets sort and paging too with applyRequestParam, before calling request(),
 * which builds the URL from these fields. A successful response with status code 0 is checked
 * against the current fields and delivered only if it still matches. Failures, unsuccessful
 * responses, parse errors and non-zero status codes deliver null.
 */
package com.evtanix.android.component.hangqing.gangmeigu

import android.text.TextUtils
import androidx.annotation.MainThread
import com.google.gson.reflect.TypeToken
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.detail.warrant.morepage.model.HkUsRequestParam
import com.evtanix.ifind.market.first.page.gangmeigu.wencai.HttpData
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * 港股通问财数据网络请求类
 */
class HkWenCaiClient {
    /**
     * Gets null on any failure; a response judged stale delivers nothing at all.
     */
    var callback: OnWenCaiCallback? = null

    @RequestType
    private var requestType: String = RANK_FILE
    private var requestIdList: String = ""
    private var offset: Int = 0
    private var limit: Int = 0
    private var sortField: Int = 0
    private var sortMode: String = ORDER_DESC

    fun applyRequestParam(@RequestType requestType: String, requestParam: HkUsRequestParam?) {
        // A null param gives offset 0, limit 0, sortOrder 0 (which maps to DESC) and sortField -1.
        offset = requestParam?.startPos ?: 0
        limit = requestParam?.pageSize ?: 0
        sortMode = sortModeName(requestParam?.sortOrder ?: 0)
        sortField = requestParam?.sortType ?: -1
        applyRequestIds(requestType, requestParam?.fieldIds)
    }

    fun applyRequestIds(@RequestType requestType: String, requestIds: IntArray?) {
        // applyRequestParam delegates here, so both entry points set the type.
        this.requestType = requestType
        // Ids are joined by position, so repeated ids are joined the same way. Example: [1,2,1]
        // gives "1,2,1" and [1,1] gives "1,1".
        requestIdList = requestIds?.joinToString(",") ?: ""
    }

    @MainThread
    private fun isCurrentRequest(call: Call?): Boolean {
        // A call without a request or URL counts as stale, so dispatchResponse drops it.
        val request = call?.request() ?: return false
        val url = request.url() ?: return false
        // 排行请求不带排序与分页参数，直接视为当前请求
        if (url.encodedPath().contains(RANK_FILE)) return true
        // Compares against the fields as they are when the response is dispatched. Example: a
        // request sent with offset=0 whose offset is then changed to 20 compares "0" with "20" and
        // is dropped.
        return TextUtils.equals(url.queryParameter(PARAM_SORT_FIELD), sortField.toString()) &&
                TextUtils.equals(url.queryParameter(PARAM_SORT_MODE), sortMode) &&
                TextUtils.equals(url.queryParameter(PARAM_OFFSET), offset.toString()) &&
                TextUtils.equals(url.queryParameter(PARAM_LIMIT), limit.toString())
    }

    /**
     * Only 0 gives DESC; for example, 1 or -1 gives ASC.
     */
    private fun sortModeName(sortOrder: Int) = if (sortOrder == SORT_MODE_DESC_FLAG) ORDER_DESC else ORDER_ASC

    private fun buildUrl(): String {
        // The configured URL is filled positionally with the type, the joined ids and the extra
        // query string.
        val rawUrl = MarketUtil.getUrlByKey("hk_ggt_wencai_url")
        // Only RANK_FILE omits paging; any other type, RANK_PAGING_FILE included, appends it.
        return if (requestType == RANK_FILE) {
            String.format(rawUrl, requestType, requestIdList, "")
        } else {
            // Example: sortField 3, DESC, offset 0, limit 20 gives
            // "&sort_field=3&sort_mode=DESC&offset=0&limit=20", which isCurrentRequest later reads
            // back.
            val paging = String.format(URL_PARAMS_FORMAT, sortField, sortMode, offset, limit)
            String.format(rawUrl, requestType, requestIdList, paging)
        }
    }

    fun request() {
        val url = buildUrl()
        Log.d(TAG, String.format("ggt wen cai request url = %s", url))
        OkHttpUtils.get()
                .url(url)
                .addHeader("cookie", AppProvider.getCookie())
                .build(null)
                .enqueue(object : Callback {
                    // This runs on the OkHttp thread, so the result is posted through
                    // GlobalHandler. A failure skips the staleness check, so an old failing call
                    // still sends null.
                    override fun onFailure(call: Call, exception: IOException) {
                        Log.d(TAG, String.format("ggt wen cai request failure: %s", exception.message))
                        GlobalHandler.post { callback?.onDataParsed(null) }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // Any path that does not return ends at the null post below the try block.
                        try {
                            if (response.isSuccessful) {
                                val body = response.body()
                                if (body != null) {
                                    val json = body.string()
                                    if (json != null) {
                                        val httpData = GsonUtil.getGson().fromJson<HttpData<HkWenCaiWrapper>>(
                                                json, object : TypeToken<HttpData<HkWenCaiWrapper>>() {}.type)
                                        if (httpData != null) {
                                            Log.d(TAG, String.format("ggt receive wen cai data success, statusCode=%d", httpData.statusCode))
                                            if (httpData.statusCode == 0) {
                                                // Posted so that isCurrentRequest, marked
                                                // @MainThread, reads the fields on the handler's
                                                // thread.
                                                GlobalHandler.post { dispatchResponse(httpData, call) }
                                                // The return skips the null post, and the finally
                                                // block still closes the body.
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // Runs on every path, including the early return and thrown
                            // exceptions.
                            response.body()?.close()
                        }
                        Log.d(TAG, "ggt parse wen cai data failure.")
                        GlobalHandler.post { callback?.onDataParsed(null) }
                    }
                })
    }

    private fun dispatchResponse(httpData: HttpData<HkWenCaiWrapper>, call: Call) {
        if (isCurrentRequest(call)) {
            // A null data or list reaches the callback as null.
            callback?.onDataParsed(httpData.data?.list)
        }
    }

    interface OnWenCaiCallback {
        fun onDataParsed(viewModelList: ArrayList<HkWenCaiBean>?)
    }

    companion object {

        private const val TAG = "HkWenCaiClient"
        private const val ORDER_ASC = "ASC"
        private const val ORDER_DESC = "DESC"
        private const val SORT_MODE_DESC_FLAG = 0
        const val RANK_FILE = "rank.json"
        const val RANK_PAGING_FILE = "rank_paging.json"
        private const val URL_PARAMS_FORMAT = "&sort_field=%s&sort_mode=%s&offset=%d&limit=%d"
        private const val PARAM_SORT_FIELD = "sort_field"
        private const val PARAM_SORT_MODE = "sort_mode"
        private const val PARAM_OFFSET = "offset"
        private const val PARAM_LIMIT = "limit"

        @Retention(AnnotationRetention.RUNTIME)
        annotation class RequestType

    }
}
