/*
 * Fetches curve data over an HTTP form POST for a stock that StockMarketUtils.isIdxNrtStock
 * accepts, and passes it to the base class callBack. The caller sets dateType, limit, endDate and
 * requestId, then calls canRequest, which goes through request to requestKline. The reply JSON is
 * parsed into IdxNrtKlineModel and converted to a StuffCurveStruct. fillCurveData labels it with
 * the date type, stock code and requestId, then callBack.receive gets it. Those fields are read
 * again when the response arrives, so changing them during a call changes how its result is
 * labelled.
 */
package com.evtanix.quotes.core.request

import android.text.TextUtils
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.middleware.data.mobile.StuffCurveStruct
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.PostFormBuilder
import com.evtanix.quotes.core.request.model.IdxNrtKlineModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Hashtable
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class IdxNrtKlineHqRequestInterceptor(mStockInfo: EQBasicStockInfo?, callBack: NetWorkClinet?)
    : AbsHqRequestInterceptor(mStockInfo, callBack) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Only 5 to 9 map to a name in getDateTypeName, so the default 0 sends no request; limit is
     * sent as-is, so its default goes out as "0".
     */
    var dateType = 0
    var limit = 0
    /**
     * Zero means the endDate parameter is left out.
     */
    var endDate: Long = 0
    var requestId = 0

    private val logTag = "CbiCsiKlineHqRequest"
    private val urlKey = "cbi_csi_quote_kline_url"
    private val thsCodeKey = "thsCode"
    private val dateTypeKey = "dateType"
    private val limitKey = "limit"
    private val endDateKey = "endDate"
    private val templateExtKey = "templateExt"

    /**
     * True means the stock matched and request was called, not that anything was sent: with an
     * unmapped dateType, requestKline returns early.
     */
    override fun canRequest(): Boolean {
        // When PatchProxy reports a patch for this call, accessDispatch runs it and its result
        // replaces the body; every method here, the callback ones included, opens this way.
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 107702, arrayOf(), java.lang.Boolean.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 107702, arrayOf(), java.lang.Boolean.TYPE) as Boolean
        }
        if (StockMarketUtils.isIdxNrtStock(stockInfo)) {
            request()
            return true
        }
        return false
    }

    override fun request() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 107703, arrayOf(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 107703, arrayOf(), Void.TYPE)
            return
        }
        requestKline()
    }

    private fun fillCurveData(struct: StuffCurveStruct?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(struct), this, changeQuickRedirect, false, 107705, arrayOf(StuffCurveStruct::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(struct), this, changeQuickRedirect, false, 107705, arrayOf(StuffCurveStruct::class.java), Void.TYPE)
            return
        }
        // Each entry in the ext table is also registered in the struct's typeTable under its own
        // key; for example dateType 5 is stored under 32769, together with typeTable[32769] =
        // 32769. Hashtable rejects a null stock code, and onResponse catches and logs the
        // resulting exception.
        val extDataTable = Hashtable<Int, Any?>()
        val typeTable = struct?.typeTable
        extDataTable[32769] = dateType
        typeTable?.put(32769, 32769)
        extDataTable[4] = stockInfo?.mStockCode
        typeTable?.put(4, 4)

        extDataTable[32773] = 2
        typeTable?.put(32773, 32773)

        // The new table replaces any the struct had, and requestId is read now, at response time,
        // not when the call was made.
        struct?.extDataTable = extDataTable
        struct?.setInstanceId(requestId)
        struct?.setRealData(false)
    }

    /**
     * Gives the value of the dateType form parameter; for example 6 gives "week", and anything
     * outside 5 to 9 gives an empty string.
     */
    private fun getDateTypeName(): String {
        return when (dateType) {
            5 -> "day"
            6 -> "week"
            7 -> "month"
            8 -> "season"
            9 -> "year"
            else -> ""
        }
    }

    private fun requestKline() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 107704, arrayOf(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 107704, arrayOf(), Void.TYPE)
            return
        }

        val code = stockInfo?.mHexinCode ?: ""
        // The cancel runs before the dateType check, so even a call that ends early still cancels
        // the in-flight request for this code.
        OkHttpUtils.getInstance().cancelTag(urlKey + code)

        val dateTypeWord = getDateTypeName()
        // An unmapped dateType sends nothing and calls no callback.
        if (TextUtils.isEmpty(dateTypeWord))
            return

        code.let {
            val params: MutableMap<String, String> = HashMap()
            params[thsCodeKey] = code
            params[dateTypeKey] = dateTypeWord
            params[limitKey] = limit.toString()
            params[templateExtKey] = stockInfo?.templateExt ?: ""
            // For example, endDate 0 leaves the parameter out, while any other value is sent in
            // decimal.
            if (endDate != 0L) {
                params[endDateKey] = endDate.toString()
            }
            val baseUrl = AppProvider.getServer(urlKey)
            val build = (OkHttpUtils.post().url(baseUrl).tag(urlKey + it) as PostFormBuilder).params(params).addHeader("Cookie",
                    AppProvider.getCookie())
            build.build().enqueue(object : Callback {
                override fun onFailure(call: Call, exception: IOException) {
                    if (PatchProxy.isSupport(arrayOf(call, exception), this, changeQuickRedirect, false, 107706, arrayOf(Call::class.java, IOException::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf(call, exception), this, changeQuickRedirect, false, 107706, arrayOf(Call::class.java, IOException::class.java), Void.TYPE)
                        return
                    }
                    ElkLogUploadManager.logDebug(logTag, "${logTag}.requestIdxNrtKline(): " +
                            "onFailure, msg = ${exception.message}")
                }
                override fun onResponse(call: Call, response: Response) {
                    if (PatchProxy.isSupport(arrayOf(call, response), this, changeQuickRedirect, false, 107707, arrayOf(Call::class.java, Response::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf(call, response), this, changeQuickRedirect, false, 107707, arrayOf(Call::class.java, Response::class.java), Void.TYPE)
                        return
                    }
                    // Only HTTP 200 with a body is parsed; anything else is logged and the body is
                    // closed.
                    if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                        try {
                            val massage = response.body()?.string()
                            // A null parse result leaves fillCurveData nothing to fill, and
                            // callBack.receive gets null.
                            val structData = GsonUtil.fromJsonClass(massage, IdxNrtKlineModel::class.java)?.dataConversion()
                            fillCurveData(structData)
                            callBack?.receive(structData)
                        } catch (e: Exception) {
                            ElkLogUploadManager.logDebug(logTag, "${logTag}.requestIdxNrtKline(): " +
                                    "catch, msg = ${e.message}")
                        }
                    } else {
                        ElkLogUploadManager.logDebug(logTag, "${logTag}.requestIdxNrtKline(): " +
                                "onFailure, code = ${response.code()}, message = ${response.message()}")
                        response.body()?.close()
                    }
                }
            })
        }
    }
}
