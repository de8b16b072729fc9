/*
 * Turns an OkHttp Response into the string held in its JSON "data" field. It checks the HTTP
 * status and the body first, then logs the raw body with the trace id. It then reads status_code,
 * status_msg and data, and throws BusinessException whenever status_code is not 0.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base

import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import java.io.IOException
import okhttp3.Response
import org.json.JSONObject

private const val TAG = "ParseFunction"
/**本地无意义的状态码*/
private const val  NO_STATUS_CODE = -99999
/**成功的状态码*/
private const val  SUCCESS_CODE = 0

@Throws(BusinessException::class, HttpException::class, IOException::class)
fun Response.parseResponse(traceId: String = ""): String {
    if (!isSuccessful) {
        throw HttpException(message(), code())
    }
    if (body() == null) {
        throw HttpException("request body is empty.", code())
    }
    // The body stream can be read only once, so the string is kept here and reused for both
    // logging and parsing.
    val body = this.body()!!.string()
    Logger.debug(
        TAG,
        "parseResponse: traceId=$traceId,code=${this.code()},msg=${this.message()},body=${body}"
    )
    val statusCode: Int
    val statusMsg: String
    val responseBody: String
    try {
        val jsonResponse = JSONObject(body)
        // A missing status_code yields -99999, which is not 0, so the call fails as a
        // BusinessException with an empty message.
        statusCode = jsonResponse.optInt("status_code", NO_STATUS_CODE)
        statusMsg = jsonResponse.optString("status_msg", "")
        // A missing "data" field yields an empty string rather than an error.
        responseBody = jsonResponse.optString("data")
    } catch (e: Exception) {
        // Malformed JSON is rethrown as IllegalStateException, with the parse error kept as its
        // cause.
        throw IllegalStateException("can not parse business state.", e)
    }
    if (statusCode != SUCCESS_CODE) {
        throw BusinessException(statusMsg, statusCode)
    }
    return responseBody
}
