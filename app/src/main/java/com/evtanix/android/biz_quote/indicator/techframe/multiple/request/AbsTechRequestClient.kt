/*
 * Turns the outcome of a network request into a single four-argument callback: a success flag, the
 * payload, a message and the raw response. Subclasses wrap their parsing in a Result and call
 * dispatchResult. dispatchResult defers handleResult through GlobalHandler.postToMain instead of
 * invoking callBack on the caller's thread.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.request

import com.evtanix.android.biz_quote.indicator.techframe.multiple.ugc.Response
import com.evtanix.hxutils.GlobalHandler

abstract class AbsTechRequestClient {

    companion object {

        private fun <T> handleResult(
            result: Result<Response<T>>,
            callBack: (Boolean, T?, String?, Response<T>?) -> Unit
        ) {
            if (result.isSuccess) {
                val response = result.getOrNull()
                if (response == null) {
                    callBack(false, null, "success, but get no data", null)
                    return
                }
                // A true success needs both an OK status and non-null data. An OK status with null
                // data falls through and is reported as a failure carrying the status code and
                // message.
                if (response.isStatusCodeOK()) {
                    val data: T? = response.data
                    if (data != null) {
                        callBack(true, data, "success", response)
                        return
                    }
                }
                val statusCode = response.statusCode
                val statusMsg = response.statusMsg
                callBack(false, null,
                    "request failed, errorCode=$statusCode, errorMsg=$statusMsg",
                    response)
            } else {
                val e = result.exceptionOrNull()
                callBack(false, null, e?.message, null)
            }
        }
    }

    fun <T> dispatchResult(
        result: Result<Response<T>>,
        callBack: (Boolean, T?, String?, Response<T>?) -> Unit
    ) {
        GlobalHandler.postToMain {
            handleResult(result, callBack)
        }
    }
}
