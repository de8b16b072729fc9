package com.evtanix.android.monitor.http.aggregator.stage

import com.evtanix.android.monitor.http.aggregator.HttpErrorType
import com.evtanix.android.monitor.http.monitor.HxOkHttpStepBean

/**
 * 文件描述：请求接口过程中的超阈值判断
 *
 */
class ConsumeJudgeStage(private val stepBean: HxOkHttpStepBean) : BaseJudgeStage() {

    /**
     * 执行判断
     * @return HttpErrorType
     */
    @HttpErrorType
    override fun classifyError(): String? {
        val contentType = stepBean.contentType
        // Branch order decides the result. An empty content type with a non-error code returns
        // "other" before any stage check, and an error code wins over cancel and the stage checks.
        return if (contentType.isNullOrEmpty() && stepBean.responseCode !in HTTP_ERROR_MIN..HTTP_ERROR_MAX) {
            /*contentType为空，且responseCode不在400到600之间*/
            "other"
        } else if (stepBean.responseCode in HTTP_ERROR_MIN..HTTP_ERROR_MAX) {
            /*responseCode在400到600之间 */
            /**HTTP异常 */
            "httpCode"
        } else if (stepBean.finished) {
            /**强制完结 */
            "cancel"
        } else if (isDnsFailure(stepBean)) {
            /**dns阶段失败 */
            "dns"
        } else if (isTcpFailure(stepBean)) {
            /**tcp阶段失败 */
            "tcp"
        } else if (isSslFailure(stepBean)) {
            /**ssl阶段失败 */
            "ssl"
        } else if (stepBean.requestTotalDuration < 0) {
            /**TTFB失败 */
            "ttfb"
        } else if (stepBean.getRequestToResponseDuration() < 0) {
            /**客户端成功，到首包阶段失败 */
            "firstPackage"
        } else if (stepBean.responseDuration < 0) {
            /**客户端成功，传输阶段失败 */
            "dataTransfer"
        } else {
            "other"
        }
    }

    /** 是否为DNS解析失败 */
    private fun isDnsFailure(stepBean: HxOkHttpStepBean): Boolean {
        // DNS counts as failed only when no request, connect or handshake timing is available and
        // dnsDuration is negative.
        return !stepBean.hasTiming() && !stepBean.hasConnectTiming() && !stepBean.hasSecureConnectTiming() && stepBean.dnsDuration < 0
    }

    /** 是否为TCP建立失败 */
    private fun isTcpFailure(stepBean: HxOkHttpStepBean): Boolean {
        // TCP ignores the connect timing but still needs no request or handshake timing, with a
        // negative connect time.
        return !stepBean.hasTiming() && !stepBean.hasSecureConnectTiming() && stepBean.getConnectTimeConsume() < 0
    }

    /** 是否为SSL建立失败 */
    private fun isSslFailure(stepBean: HxOkHttpStepBean): Boolean {
        return !stepBean.hasTiming() && stepBean.getSecureConnectDuration() < 0
    }

}
