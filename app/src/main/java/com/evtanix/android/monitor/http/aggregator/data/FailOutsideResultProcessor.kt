/*
 * Builds the JSON report for a failed request from a RequestResult. It sets error_type and code
 * -1, then adds the error stage, message, classification and exception class, followed by the
 * shared URL and timing fields from the base class. Any exception during building is logged, and
 * the partly filled object is still returned.
 */
package com.evtanix.android.monitor.http.aggregator.data

import com.evtanix.android.monitor.http.RequestResult
import com.evtanix.android.monitor.http.aggregator.classify.ErrorClassifyFactory
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import org.json.JSONObject

object FailOutsideResultProcessor : BaseOutsideResultProcessor() {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun buildResultJson(result: RequestResult): JSONObject {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect,false,41607, arrayOf<Class<*>>(RequestResult::class.java),JSONObject::class.java)
        if(patchResult.isSupported){
            return patchResult.result as JSONObject
        }
        val jsonObject = JSONObject()
        try {

            jsonObject.put("error_type", "apm_http_error_request")
            jsonObject.put("code", -1)

            if (result.errorStage != null) {
                jsonObject.put("error_stage", result.errorStage)
            }
            // When no message was set, the exception's text is stored back into the RequestResult
            // itself, so callers see the filled error afterwards.
            if (result.error == null && result.exception != null) {
                result.error = result.exception.toString()
            }
            if (result.error != null) {
                jsonObject.put("error", result.error)
            }
            // A null errorStage is passed to the classifier factory as an empty string rather than
            // skipping classification.
            jsonObject.put(
                "error_classify",
                ErrorClassifyFactory.create(result.errorCode, result.errorStage ?: "")
                    .classify(result.exception)
            )
            val exception = result.exception
            if (exception != null) {
                jsonObject.put("android_exception", exception.javaClass.simpleName)
            }
            putUrlInfo(result, jsonObject)
            putTimings(result, jsonObject)
        } catch (e: Exception) {
            HXMonitorLogger.logErrorWithStack("Monitor.http", e, e.message)
        }
        return jsonObject
    }

}
