/*
 * Fetches K-line section data for a stock only when StockMarketUtils.isBondNyStock accepts it. It
 * reads from the KLineSectionDataManager cache first and otherwise sends a form POST, then hands
 * the raw JSON string to a DispatchHandler as a message. The JSON stays unparsed through the
 * request, the cache write and the dispatch. The companion's parseDataToCurveObj later turns its
 * "list" entry into KLineSectionModel items on the request's curve object. Each request call
 * overwrites the stored RequestInfo and handler, so a reply still in flight dispatches with the
 * latest ones.
 */
package com.evtanix.android.biz_quote.charts.curve.data

import com.google.gson.reflect.TypeToken
import com.evtanix.android.biz_quote.charts.curve.klinesectionmask.model.KLineSectionModel
import com.evtanix.android.biz_quote.charts.curve.klinesectionmask.model.KLineSectionResponseModel
import com.evtanix.android.biz_quote.charts.curve.klinesectionmask.request.KLineSectionDataManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.PostFormBuilder
import com.evtanix.net.okhttp.callback.OkCallback
import okhttp3.Call
import java.io.IOException

class KLineSectionRequest {


    /**
     * Read when a result is dispatched, not when the request starts, so it is whichever
     * RequestInfo the last request call stored.
     */
    private var requestInfo: CurveDataManager.RequestInfo? = null

    private var dispatchHandler: CurveDataManager.DispatchHandler? = null
    private var state = STATE_IDLE
    private var lastResult: String? = ""


    /**
     * Both arguments are stored before the stock check, so a rejected stock still replaces the
     * previous request info and handler.
     */
    fun request(requestInfo: CurveDataManager.RequestInfo?, handler: CurveDataManager.DispatchHandler?) {
        this.requestInfo = requestInfo
        this.dispatchHandler = handler
        if (!StockMarketUtils.isBondNyStock(requestInfo?.stockInfo)) {
            return
        }

        // A non-null cached string is dispatched at once, with no network call.
        val sectionData = KLineSectionDataManager.getSectionData(requestInfo)
        if (sectionData != null) {
            sendToHandler(sectionData)
        } else {
            requestFromNetwork()
        }

    }

    /**
     * With a null handler nothing is sent. The JSON goes in a single-entry map under LIST_KEY, the
     * key parseDataToCurveObj reads back.
     */
    private fun sendToHandler(json: String) {
        dispatchHandler?.let { handler ->
            val msg = handler.obtainMessage()
            val struct = CurveDataManager.DispathStruct().apply {
                type = 4
                count = 4
                extraData = hashMapOf(Pair(LIST_KEY, json))
                // The label is needed because inside apply a bare requestInfo would resolve to the
                // struct's own field.
                requestInfo = this@KLineSectionRequest.requestInfo
            }
            msg.obj = struct
            msg.sendToTarget()
        }
    }

    //缓存请求结果并分发，不进行解析
    private fun handleResult(result: String) {
        lastResult = result
        state = STATE_LOADED
        // Caching before dispatch means a later request for the same info takes the cache branch
        // instead of the network.
        KLineSectionDataManager.putSectionData(requestInfo, result)
        sendToHandler(result)

    }


    private fun requestFromNetwork() {
        // This string is only the OkHttp tag; the endpoint comes from getServer. Cancelling the
        // tag first drops an unfinished call for the same stock code.
        val url = SECTION_INFO_KEY + requestInfo?.stockCode
        OkHttpUtils.getInstance().cancelTag(url)
        state = STATE_REQUESTING
        val appProvider = AppProvider
        val server = appProvider.getServer(SECTION_INFO_KEY)
        val postForm = OkHttpUtils.post().tag(url)
                .url(server)
                .addHeader("cookie", appProvider.getCookie()) as PostFormBuilder
        val params = mutableMapOf<String, String>()
        // A missing stock code or market id is sent as an empty string rather than left out.
        params["hqCode"] = requestInfo?.stockCode ?: ""
        params["marketId"] = requestInfo?.marketId ?: ""

        // Both connect and read time out after 8000 ms.
        postForm.params(params).build().connTimeOut(8000L).readTimeOut(8000L)
                .execute(object : OkCallback<KLineSectionResponseModel>(KLineSectionResponseModel::class.java) {
                    override fun onSuccess(call: Call?, data: KLineSectionResponseModel?) {
                        // Only a non-null reply whose requestSuccess is true is re-serialised,
                        // cached and dispatched. Every other path only logs, so the handler
                        // receives no message.
                        if (data != null && data.requestSuccess()) {
                            HXLog.logLogger().d(TAG, "requestSuccess true")
                            handleResult(GsonUtil.toJson(data.data))


                        } else {
                            HXLog.logLogger().d(TAG, "requestSuccess false")
                            ElkLogUploadManager.logWithType("ERROR", "AM_KLINESECTION", "$TAG.onSuccess() requestSuccess() == false")
                        }
                    }

                    override fun onFailure(call: Call, e: IOException) {
                        // A call cancelled through cancelTag returns without marking failure or
                        // logging.
                        if (call.isCanceled()) return
                        state = STATE_FAILED
                        HXLog.logLogger().d(TAG, "onFailure")
                        ElkLogUploadManager.logWithType("ERROR", "AM_KLINESECTION", "$TAG.onFailure() $e")

                    }

                    override fun onParseError(e: java.lang.Exception?) {
                        HXLog.logLogger().d(TAG, "onParseError")
                        ElkLogUploadManager.logWithType("ERROR", "AM_KLINESECTION", "$TAG.onParseError() $e")
                    }
                })
    }


    companion object {

        const val TAG = "KLineSectionRequest"
        const val SECTION_INFO_KEY = "kline_section_info"
        const val STATE_IDLE = 0
        const val STATE_REQUESTING = 1
        const val STATE_LOADED = 2
        const val STATE_FAILED = 3


        const val LIST_KEY = "list"
        const val SECTION_CURVE_TYPE = 39000

        /**
         * Does nothing if the curve object, the map or the parsed list is null. Otherwise the list
         * becomes the extData of an EQCurveItemData stored under SECTION_CURVE_TYPE.
         */
        fun parseDataToCurveObj(requestInfo: CurveDataManager.RequestInfo?, resultJson: HashMap<String, String>?) {
            var unitCurve: CurveDataBase? = requestInfo?.unitModel?.curveObj
            unitCurve?.let { curve ->
                resultJson?.let {
                    val list = GsonUtil.fromJsonType<List<KLineSectionModel>>(it[LIST_KEY], object : TypeToken<List<KLineSectionModel>>() {}.type)
                    list?.let {
                        CurveObj.EQCurveItemData(SECTION_CURVE_TYPE).also {
                            it.extData = list
                            curve.putEqData(SECTION_CURVE_TYPE, it)
                        }
                    }
                }
            }


        }
    }


}
