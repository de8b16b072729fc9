/*
 * Builds the report for a normal request from a RequestResult, containing only host, remote
 * address and connect time.
 */
package com.evtanix.android.monitor.http.aggregator.data

import com.evtanix.android.monitor.http.RequestResult
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.utils.kottlinex.getHost2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import org.json.JSONException
import org.json.JSONObject

object NormalOutsideResultProcessor : BaseOutsideResultProcessor() {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun buildResultJson(result: RequestResult): JSONObject {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect,false,41609, arrayOf<Class<*>>(RequestResult::class.java),JSONObject::class.java)
        if(patchResult.isSupported){
            return patchResult.result as JSONObject
        }
        val json = JSONObject()

        try {
            // When the URL has no parsable host, the returned object stays empty.
            result.url?.getHost2()?.let {
                json.put("host", it)
                // A missing remoteAddress is resolved through resolveHostAddress, which may
                // perform a DNS query.
                val remoteAddress = result.remoteAddress ?: resolveHostAddress(result.url)
                json.put("remoteAddress", remoteAddress)
                // A non-positive connectTime is replaced by totalTimings and written back into the
                // result. For example, connectTime 0 with totalTimings 350 reports and stores 350.
                if (result.connectTime <= 0) {
                    result.connectTime = result.totalTimings
                }
                json.put("connectTime", result.connectTime)
            }
        } catch (e: JSONException) {
            HXMonitorLogger.logErrorWithStack("Monitor.http", e, e.message)
        }
        return json
    }
}
