/*
 * Carries one request's outcome into HXHttpMonitorPlugin.onRequestResult. The URL and total time
 * are set at construction; failure details, server address, trace id and timing phases are set
 * afterwards through mutable fields.
 */
package com.evtanix.android.monitor.http

import androidx.annotation.Keep
import com.evtanix.android.monitor.http.aggregator.HttpErrorType
import org.json.JSONObject

/**
 * 记录 > 一条请求结果数据
 */
@Keep
class RequestResult(
    var url: String?,
    var totalTimings: Long
) {

    /**
     * errorType starts as SUCCESS_TYPE, so a failed request must set ERROR_TYPE explicitly, along
     * with errorStage and errorCode, whose defaults are "other" and 200.
     */
    companion object {
        /**
         * 成功
         */
        const val SUCCESS_TYPE = "success"

        /**
         * 失败
         */
        const val ERROR_TYPE = "error"
    }

    /**
     * 错误原因
     */
    var error: String? = null

    /**
     * 异常
     */
    var exception: Exception? = null

    /**
     * 扩展数据
     */
    var extData: JSONObject? = null

    /**
     * 服务ip地址
     */
    var remoteAddress: String? = null
    var traceId: String? = null

    /**
     * 请求结果，可取 [SUCCESS_TYPE] 与 [ERROR_TYPE]
     */
    var errorType: String = SUCCESS_TYPE
        set(value) {
            field = value
        }// 默认成功

    /**
     * 错误阶段，只有失败的时候才生效，默认为 other
     */
    @HttpErrorType
    var errorStage: String? = "other"

    /**
     * 错误码，只有 httpCode 才需要填充
     * 默认200
     */
    var errorCode: Int? = 200

    /**
     * 本次连接耗时，单位：毫秒
     */
    var connectTime: Long = -1

    /**
     * dns查询耗时时间
     */
    var dnsTime = -1L

    /**
     * tcp建立耗时时间
     */
    var tcpTime: Long = -1

    /**
     * 证书校验耗时时间，https才有该项
     */
    var sslTime = -1L


}
