/*
 * Carries a data-center reply's status, message, head and body, plus the request whose timing
 * marks it records. succeed sets status 0 and passes a non-empty body to parseBody, which
 * subclasses override and from which they may call setStatus or markModelConvertTime. The response
 * mark and the parse mark bracket that work, and reset clears every field so the instance can be
 * reused.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.zenvivo.android.b2c.gms.dto.HXGMSMetrics
import com.zenvivo.android.b2c.gms.request.HXRequest

open class BaseResponse(
    var statusCode: Int? = null,
    var message: String? = null,
    var head: String? = null,
    var body: String? = null
) {

    var request: HXRequest? = null

    fun reset() {
        statusCode = null
        message = null
        head = null
        body = null
        request = null
    }

    fun getMetrics(): HXGMSMetrics? {
        return request?.getHXGMSMetrics()
    }

    fun isSuccess(): Boolean {
        // Only 0 counts as success, and a null status is a failure.
        return statusCode != null && statusCode == 0
    }

    fun setStatus(statusCode: Int, message: String): BaseResponse {
        request?.markDataCenterResponseTime()
        this.statusCode = statusCode
        this.message = message
        request?.markDataCenterParseTime()
        return this
    }

    fun succeed(head: String?, body: String): BaseResponse {
        request?.markDataCenterResponseTime()
        statusCode = 0
        message = "succ"
        this.head = head
        this.body = body
        // statusCode was set to 0 just above, so only an empty body skips parsing, and parseBody
        // may still lower the status through setStatus.
        if (isSuccess() && body.isNotEmpty()) {
            parseBody(head, body)
        }
        request?.markDataCenterParseTime()
        return this
    }

    protected fun markModelConvertTime() {
        request?.markDataCenterModelConvertTime()
    }

    protected open fun parseBody(head: String?, body: String) {
    }
}
