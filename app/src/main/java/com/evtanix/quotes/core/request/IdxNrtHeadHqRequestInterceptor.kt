/*
 * Fetches header quote data over an HTTP form POST for a stock that StockMarketUtils.isIdxNrtStock
 * accepts, and hands the result to the base class callBack. canRequest checks the stock and, on a
 * match, goes through request to requestHeadData. The reply JSON is parsed into IdxNrtiHeadModel
 * and converted to a StuffTableStruct. fillDataTables and then fillExtDataTable fill it before
 * callBack.receive gets it. Network failures, non-200 replies and parse errors are only logged, so
 * the callback hears nothing in those cases.
 */
package com.evtanix.quotes.core.request

import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.PostFormBuilder
import com.evtanix.quotes.core.request.model.IdxNrtiHeadModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Hashtable
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class IdxNrtHeadHqRequestInterceptor(mStockInfo: EQBasicStockInfo?, callBack: NetWorkClinet?)
    : AbsHqRequestInterceptor(mStockInfo, callBack) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * urlKey is both the key passed to AppProvider.getServer and the prefix of the request tag
     * used for cancelling.
     */
    private val logTag = "CbiCsiHeadHqRequest"
    private val urlKey = "cbi_csi_quote_head_url"
    private val thsCodeKey = "thsCode"
    private val templateExtKey = "templateExt"

    /**
     * Has a side effect: a true result means the request has already been enqueued, so this is not
     * a pure check.
     */
    override fun canRequest(): Boolean {
        // When PatchProxy reports a patch for this call, accessDispatch runs it and its result
        // replaces the body; every method here, the callback ones included, opens this way.
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 107695, arrayOf(), java.lang.Boolean.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 107695, arrayOf(), java.lang.Boolean.TYPE) as Boolean
        }
        if (StockMarketUtils.isIdxNrtStock(stockInfo)) {
            request()
            return true
        }
        return false
    }

    override fun request() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 107696, arrayOf(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 107696, arrayOf(), Void.TYPE)
            return
        }
        requestHeadData()
    }

    private fun fillExtDataTable(struct: StuffTableStruct?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(struct), this, changeQuickRedirect, false, 107698, arrayOf(StuffTableStruct::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(struct), this, changeQuickRedirect, false, 107698, arrayOf(StuffTableStruct::class.java), Void.TYPE)
            return
        }
        // Replaces any ext table the struct had with one holding only the stock code under key 4.
        // Hashtable rejects null values, so a null mStockCode throws here; onResponse catches and
        // logs that exception, and callBack.receive is skipped.
        val extDataTable = Hashtable<Int, Any?>()
        extDataTable[4] = stockInfo?.mStockCode
        struct?.setExtDataTable(extDataTable)
    }

    private fun fillDataTables(struct: StuffTableStruct?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(struct), this, changeQuickRedirect, false, 107699, arrayOf(StuffTableStruct::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(struct), this, changeQuickRedirect, false, 107699, arrayOf(StuffTableStruct::class.java), Void.TYPE)
            return
        }
        // Each key gets a one-element array, with a missing stock field sent as an empty string,
        // plus a matching one-element color array set to -1.
        struct?.putDataTable(4, arrayOf(stockInfo?.mStockCode ?: ""))
        struct?.putDataColorTable(4, IntArray(1) { -1 })
        struct?.putDataTable(55, arrayOf(stockInfo?.mStockName ?: ""))
        struct?.putDataColorTable(55, IntArray(1) { -1 })
        struct?.putDataTable(36018, arrayOf(stockInfo?.mHexinCode ?: ""))
        struct?.putDataColorTable(36018, IntArray(1) { -1 })
    }

    private fun requestHeadData() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 107697, arrayOf(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 107697, arrayOf(), Void.TYPE)
            return
        }

        val code = stockInfo?.mHexinCode ?: ""
        // Cancels any earlier call tagged with urlKey plus this code before the new one is queued,
        // so repeated requests for one stock leave only the latest in flight.
        OkHttpUtils.getInstance().cancelTag(urlKey + code)

        code.let {
            val params: MutableMap<String, String> = HashMap()
            params[thsCodeKey] = code
            params[templateExtKey] = stockInfo?.templateExt ?: ""
            val baseUrl = AppProvider.getServer(urlKey)
            // The form is posted to the server URL registered under urlKey, with the app cookie
            // attached, and carries the same tag that cancelTag uses above.
            val build = (OkHttpUtils.post().url(baseUrl).tag(urlKey + it) as PostFormBuilder).params(params).addHeader("Cookie",
                    AppProvider.getCookie())
            build.build().enqueue(object : Callback {
                override fun onFailure(call: Call, exception: IOException) {
                    if (PatchProxy.isSupport(arrayOf(call, exception), this, changeQuickRedirect, false, 107700, arrayOf(Call::class.java, IOException::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf(call, exception), this, changeQuickRedirect, false, 107700, arrayOf(Call::class.java, IOException::class.java), Void.TYPE)
                        return
                    }
                    ElkLogUploadManager.logDebug(logTag, "${logTag}.requestIdxNrtHead(): " +
                            "onFailure, msg = ${exception.message}")
                }

                override fun onResponse(call: Call, response: Response) {
                    if (PatchProxy.isSupport(arrayOf(call, response), this, changeQuickRedirect, false, 107701,
                                    arrayOf(Call::class.java, Response::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf(call, response), this, changeQuickRedirect, false, 107701,
                                arrayOf(Call::class.java, Response::class.java), Void.TYPE)
                        return
                    }
                    // The body is read only on HTTP 200; any other code is logged and the body is
                    // closed.
                    if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                        try {
                            val massage = response.body()?.string()
                            // A null parse result makes both fill steps do nothing, and
                            // callBack.receive is given null. The data tables are filled before
                            // the ext table, so a throw in fillExtDataTable leaves them filled but
                            // undelivered.
                            val structData = GsonUtil.fromJsonClass(massage, IdxNrtiHeadModel::class.java)?.dataConversion()
                            fillDataTables(structData)
                            fillExtDataTable(structData)
                            callBack?.receive(structData)
                        } catch (e: Exception) {
                            ElkLogUploadManager.logDebug(logTag, "${logTag}.requestIdxNrtHead(): " +
                                    "catch, msg = ${e.message}")
                        }
                    } else {
                        ElkLogUploadManager.logDebug(logTag, "${logTag}.requestIdxNrtHead(): " +
                                "onFailure, code = ${response.code()}, message = ${response.message()}")
                        response.body()?.close()
                    }
                }
            })
        }
    }
}
