/*
 * Builds the slow-request report from an HxOkHttpStepBean. toJson writes the fixed type and code
 * 0, then the shared request and timing fields from BaseInsideResultProcessor. It then adds the
 * raw event timestamps and up to five failed connect attempts with their reconnect times. The
 * helpers write into the caller's object in that order, so a later key would replace an earlier
 * one with the same name.
 */
package com.evtanix.android.monitor.http.aggregator.data

import com.evtanix.android.monitor.http.monitor.HxOkHttpStepBean
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import org.json.JSONException
import org.json.JSONObject

object SlowRequestDataProcessor : BaseInsideResultProcessor() {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Writes connectFail_0 to connectFail_4 from the failure list and reConnect_0 to reConnect_4
     * from timestamps. Each list is capped at five on its own, so the two counts can differ.
     */
    private fun putConnectAttempts(stepBean: HxOkHttpStepBean, jsonObject: JSONObject) {
        if(PatchProxy.proxy(arrayOf<Any?>(stepBean,jsonObject), this, changeQuickRedirect,false,41613, arrayOf<Class<*>>(HxOkHttpStepBean::class.java,JSONObject::class.java),Void.TYPE).isSupported){
            return
        }
        val attempts = stepBean.connectFailures
        // Because of this early return, reconnect times are written only when at least one connect
        // failure exists.
        if (attempts.isNullOrEmpty()) return

        for (i in 0 until minOf(attempts.size, 5)) {
            jsonObject.put("connectFail_$i", attempts[i].toLogString())
        }

        for (i in 0 until minOf(stepBean.timestamps.size, 5)) {
            jsonObject.put("reConnect_$i", stepBean.timestamps[i].toLong())
        }
    }

    /**
     * Copies the step bean's event times, unconverted, under the report's key names.
     */
    private fun putTimeline(stepBean: HxOkHttpStepBean, jsonObject: JSONObject) {
        if(PatchProxy.proxy(arrayOf<Any?>(stepBean,jsonObject), this, changeQuickRedirect,false,41614, arrayOf<Class<*>>(HxOkHttpStepBean::class.java,JSONObject::class.java),Void.TYPE).isSupported){
            return
        }
        jsonObject.put("callStart", stepBean.callStart)
        jsonObject.put("dnsStart", stepBean.dnsStart)
        jsonObject.put("dnsEnd", stepBean.dnsEnd)
        jsonObject.put("connectStart", stepBean.connectStart)
        jsonObject.put("connectEnd", stepBean.connectEnd)
        jsonObject.put("connectionAcquired", stepBean.connectFailedEnd)
        jsonObject.put("connectReleased", stepBean.connectFailedStart)
        jsonObject.put("tslStart", stepBean.secureConnectStart)
        jsonObject.put("tslEnd", stepBean.secureConnectEnd)
        // Each phase boundary prefers one event and falls back to the other when the preferred
        // value is zero or negative. Starts prefer the header event and ends prefer the body
        // event. For example, requestHeadersStart 0 and requestBodyStart 120 give requestStart
        // 120.
        jsonObject.put("requestStart", if (stepBean.requestHeadersStart > 0) stepBean.requestHeadersStart else stepBean.requestBodyStart)
        jsonObject.put("requestEnd", if (stepBean.requestBodyEnd > 0) stepBean.requestBodyEnd else stepBean.requestHeadersEnd)
        jsonObject.put("responseStart", if (stepBean.responseHeadersStart > 0) stepBean.responseHeadersStart else stepBean.responseBodyStart)
        jsonObject.put("responseEnd", if (stepBean.responseBodyEnd > 0) stepBean.responseBodyEnd else stepBean.responseHeadersEnd)
    }

    override fun toJson(stepBean: HxOkHttpStepBean): JSONObject {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(stepBean), this, changeQuickRedirect,false,41612, arrayOf<Class<*>>(HxOkHttpStepBean::class.java),JSONObject::class.java)
        if(patchResult.isSupported){
            return patchResult.result as JSONObject
        }
        val json = JSONObject()
        try {
            json.put("error_type", "apm_http_slow_request")
            json.put("code", 0)

            fillRequestInfo(stepBean, json)
            fillTimings(stepBean, json)
            putTimeline(stepBean, json)
            putConnectAttempts(stepBean, json)
        } catch (e: JSONException) {
            HXMonitorLogger.logErrorWithStack("Monitor.http", e, e.message)
        }

        return json
    }
}
