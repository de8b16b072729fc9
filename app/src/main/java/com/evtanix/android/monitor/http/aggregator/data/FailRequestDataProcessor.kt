/*
 * Builds the failed-request report from an HxOkHttpStepBean. ExceptionJudgeStage finds the error
 * stage first, and ConsumeJudgeStage is consulted only if that returns null. The stage, exception
 * class and classifier output are written, then fillRequestInfo and fillTimings from
 * BaseInsideResultProcessor add the shared fields.
 */
package com.evtanix.android.monitor.http.aggregator.data

import com.evtanix.android.monitor.http.aggregator.classify.ErrorClassifyFactory
import com.evtanix.android.monitor.http.aggregator.stage.ConsumeJudgeStage
import com.evtanix.android.monitor.http.aggregator.stage.ExceptionJudgeStage
import com.evtanix.android.monitor.http.monitor.HxOkHttpStepBean
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import org.json.JSONException
import org.json.JSONObject

object FailRequestDataProcessor : BaseInsideResultProcessor() {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun toJson(stepBean: HxOkHttpStepBean): JSONObject {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(stepBean), this, changeQuickRedirect,false,41608, arrayOf<Class<*>>(HxOkHttpStepBean::class.java),JSONObject::class.java)
        if(patchResult.isSupported){
            return patchResult.result as JSONObject
        }
        val json = JSONObject()
        // Stage detection runs outside the try block, so anything it throws reaches the caller.
        var errorStage = ExceptionJudgeStage(stepBean).classifyError()
        if(errorStage == null){
            errorStage = ConsumeJudgeStage(stepBean).classifyError()
        }
        try {
            json.put("error_type", "apm_http_error_request")
            // If both judges return null, org.json's put with a null value removes the key, so
            // error_stage is omitted.
            json.put("error_stage", errorStage)
            json.put("error", stepBean.contentType)
            json.put("requestBodySize", stepBean.sendTime) //请求大小
            json.put("responseBodySize", stepBean.receiveTime) //响应大小
            json.put("error_classify", ErrorClassifyFactory.create(stepBean.responseCode, errorStage?:"").classify(stepBean.exception))
            val exception = stepBean.exception
            if (exception != null) {
                json.put("android_exception", exception.javaClass.simpleName)
            }
            // A call marked finished still gets a failure report here, but with code -999 instead
            // of -1.
            if (stepBean.finished) {
                json.put("code", -999)
            } else {
                json.put("code", -1)
            }

            fillRequestInfo(stepBean, json)
            fillTimings(stepBean, json)

        } catch (e: JSONException) {
            HXMonitorLogger.logErrorWithStack("Monitor.http", e, e.message)
        }

        return json
    }

}
