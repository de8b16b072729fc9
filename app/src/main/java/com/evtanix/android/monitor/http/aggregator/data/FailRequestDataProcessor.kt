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
        val obj = JSONObject()
        // The exception-based stage takes priority. The timing-based ConsumeJudgeStage is only
        // asked when no exception stage was found, and errorStage may still be null afterwards.
        var errorStage = ExceptionJudgeStage(stepBean).classifyError()
        if(errorStage == null){
            errorStage = ConsumeJudgeStage(stepBean).classifyError()
        }
        try {
            obj.put("error_type", "apm_http_error_request")
            obj.put("error_stage", errorStage)
            // Reports stepBean.contentType under "error".
            obj.put("error", stepBean.contentType)
            // The sendTime and receiveTime fields are reported as body sizes, per the existing
            // notes.
            obj.put("requestBodySize", stepBean.sendTime) //请求大小
            obj.put("responseBodySize", stepBean.receiveTime) //响应大小
            obj.put("error_classify", ErrorClassifyFactory.create(stepBean.responseCode, errorStage?:"").classify(stepBean.exception))
            val exception = stepBean.exception
            if (exception != null) {
                obj.put("android_exception", exception.javaClass.simpleName)
            }
            // -999 marks a call that finished but is still counted as failed. -1 marks one that
            // did not finish.
            if (stepBean.finished) {
                obj.put("code", -999)
            } else {
                obj.put("code", -1)
            }

            fillRequestInfo(stepBean, obj)
            fillTimings(stepBean, obj)

        } catch (e: JSONException) {
            HXMonitorLogger.logErrorWithStack("Monitor.http", e, e.message)
        }

        return obj
    }

}
