/*
 * Fetches financial-aspect real-time data with one asynchronous GET and reports the result to a
 * single registered listener. Each failure path ends in onDataFailed and a debug log: a network
 * error, a non-2xx status, an unreadable or empty body, or a parse exception. A parsed response
 * ends in onDataLoaded with its data. The listener field is read when the callback runs, so the
 * listener set at that moment gets the result, not the one set when the request started.
 */
package com.evtanix.android.component.selfstock.indexedit.manager

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.kamis.card.market.bond.capitalmarket.sentimentindex.model.FinancialAspectRealTimeModel
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class FinancialAspectRealTimeRequestManager {
    companion object {
        private const val TAG = "FinancialAspectRealTimeRequestManager"
        private const val REAL_TIME_TYPE = "financial_aspect_real_time"
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * A single slot: setting a listener replaces the old one, and while it is null results are
     * dropped and only the failure logs remain.
     */
    private var listener: OnDataCallBackListener? = null

    /**
     * 请求实时数据
     */
    fun requestRealTimeData() {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 32810, arrayOfNulls<Class<*>>(0), Void.TYPE)
        if (!proxy.isSupported) {
            val appProvider = AppProvider.INSTANCE
            // The URL comes from AppProvider under the financial_aspect_real_time key, and the app
            // cookie is sent in the Cookie header. Read and write each time out after 8000 ms.
            OkHttpUtils.get().url(appProvider.getServer("financial_aspect_real_time")).addHeader("Cookie", appProvider.getCookie("")).build(null).readTimeOut(8000L).writeTimeOut(8000L).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    val proxy2 = PatchProxy.proxy(arrayOf(call, e), this, changeQuickRedirect, false, 32811, arrayOf(Call::class.java, IOException::class.java), Void.TYPE)
                    if (!proxy2.isSupported) {
                        listener?.onDataFailed()
                        ElkLogUploadManager.logDebug("AM_MARKETTABLE", "$TAG.requestRealTimeData(): onFailure  msg = ${e.message}")
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    val proxy2 = PatchProxy.proxy(arrayOf(call, response), this, changeQuickRedirect, false, 32812, arrayOf(Call::class.java, Response::class.java), Void.TYPE)
                    if (!proxy2.isSupported) {
                        // isSuccessful means a 2xx code. Any other code closes the response here,
                        // because this path never reads the body.
                        if (!response.isSuccessful) {
                            listener?.onDataFailed()
                            ElkLogUploadManager.logDebug("AM_MARKETTABLE", "$TAG.requestRealTimeData(): onResponse() is not success, code = ${response.code()}, message = ${response.message()}")
                            response.close()
                            return
                        }
                        var bodyStr: String? = null
                        try {
                            // string() reads the whole body. An IOException while reading leaves
                            // bodyStr null, and the next check turns that into a failure.
                            bodyStr = response.body()?.string()
                        } catch (e: IOException) {
                            ElkLogUploadManager.logDebug("AM_MARKETTABLE", "$TAG.requestRealTimeData(): onResponse() read response body error = ${e.message}")
                        }
                        // Catches both a missing body and a zero-length one.
                        if (bodyStr.isNullOrEmpty()) {
                            listener?.onDataFailed()
                            ElkLogUploadManager.logDebug("AM_MARKETTABLE", "$TAG.requestRealTimeData(): onResponse() response body is null.")
                        } else {
                            try {
                                // If parsing gives a null model or null data, onDataLoaded is
                                // still called, with null. An exception from parsing, or thrown by
                                // the listener's onDataLoaded, leads to onDataFailed.
                                val realTimeFetchModel : NewBaseResponseModel<FinancialAspectRealTimeModel.Data>? = GsonUtil.getGson().fromJson(bodyStr, FinancialAspectRealTimeModel::class.java)
                                listener?.onDataLoaded(realTimeFetchModel?.data as FinancialAspectRealTimeModel.Data?)
                            } catch (e: Exception) {
                                listener?.onDataFailed()
                                ElkLogUploadManager.logDebug("AM_MARKETTABLE", "$TAG.requestRealTimeData(): parse error msg = ${e.message}")
                            }
                        }
                    }
                }
            })
        }
    }

    fun setListener(listener: OnDataCallBackListener?) {
        this.listener = listener
    }

    /**
     * onDataLoaded may receive null. onDataFailed carries no cause; the reason only appears in the
     * debug log.
     */
    interface OnDataCallBackListener {
        fun onDataLoaded(data: FinancialAspectRealTimeModel.Data?)
        fun onDataFailed()
    }
}
