/*
 * Wraps a request lambda with a failure counter. After three consecutive failures the breaker
 * opens for 60 seconds, and calls during that window return a code -100 response without running
 * the request. When there is no connectivity it returns code -200. A failure is the text "request
 * exception", a response that does not parse, or code 70000, and any other response resets the
 * count.
 */
package com.zenvivo.hxcbas.net.model

import com.zenvivo.hxcbas.log.Logger
import com.zenvivo.hxcbas.net.model.resp.BaseRespModel
import com.zenvivo.hxcbas.utils.AppInfoUtils
import com.zenvivo.hxcbas.utils.GsonUtils
import com.zenvivo.hxcbas.utils.NetworkChangeListener

object CircuitBreaker {
    private const val FAILURE_THRESHOLD = 3
    private const val OPEN_DURATION_MS = 60_000
    private var failureCount = 0
    private var openedAt = 0L

    @Synchronized
    private fun isOpen(): Boolean {
        val now = System.currentTimeMillis()
        return openedAt > 0 && now - openedAt < OPEN_DURATION_MS
    }

    @Synchronized
    private fun recordFailure() {
        // The count is not cleared when the open window ends, so after it expires a single further
        // failure reopens the breaker at once.
        failureCount++
        if (failureCount >= FAILURE_THRESHOLD) {
            openedAt = System.currentTimeMillis()
        }
    }

    fun executeRequest(request: () -> String): String {
        if (isOpen()) {
            Logger.e("Circuit open time $openedAt")
            // -100 marks an open circuit, -200 no network.
            return GsonUtils.toJson(BaseRespModel().apply { code = -100 }, null) ?: ""
        }
        // When no application is available, the connectivity check is skipped and the request
        // runs.
        AppInfoUtils.getApplication()?.let {
            val isConnect = NetworkChangeListener.isConnected(it)
            if (!isConnect) {
                return GsonUtils.toJson(BaseRespModel().apply { code = -200 }, null) ?: ""
            }
        }
        val responseStr = request()
        val responseModel = GsonUtils.fromJson<BaseRespModel>(responseStr, null)
        if (responseStr != "request exception" && responseModel != null && responseModel.code != 70000) {
            synchronized(this) { failureCount = 0 }
        } else {
            recordFailure()
        }
        return responseStr
    }
}
