/*
 * Builds the slow-request report from a RequestResult: error_type apm_http_slow_request with code
 * 0, then the shared URL, address, network and timing fields from the base class.
 */
package com.evtanix.android.monitor.http.aggregator.data

import com.evtanix.android.monitor.http.RequestResult
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import org.json.JSONException
import org.json.JSONObject

object SlowOutsideResultProcessor : BaseOutsideResultProcessor() {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun buildResultJson(result: RequestResult): JSONObject {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect,false,41611, arrayOf<Class<*>>(RequestResult::class.java),JSONObject::class.java)
        if(patchResult.isSupported){
            return patchResult.result as JSONObject
        }
        val jsonObject = JSONObject()

        try {

            jsonObject.put("error_type", "apm_http_slow_request")
            jsonObject.put("code", 0)

            // Unlike the failure report, no error, stage or classification fields are added.
            putUrlInfo(result, jsonObject)
            putTimings(result, jsonObject)
        } catch (e: JSONException) {
            HXMonitorLogger.logErrorWithStack("Monitor.http", e, e.message)
        }

        return jsonObject
    }

}
