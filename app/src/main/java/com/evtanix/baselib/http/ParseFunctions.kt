/*
 * Turns an OkHttp response into the string under its JSON "data" key. A non-2xx or bodyless
 * response raises HttpException, and a nonzero status_code raises BusinessException.
 */
package com.evtanix.baselib.http

import okhttp3.Response
import org.json.JSONObject

/**
 * Used when status_code is absent, so a reply without a code counts as a business failure.
 */
private const val defaultStatusCode = -99999

private const val successStatusCode = 0

fun parseData(res: Response): String {
    //解析http返回body的信息，body的code==0表示请求成功，否则表示业务失败；
    if (!res.isSuccessful) {
        throw HttpException(res.message(), res.code())
    }
    if (res.body() == null) {
        throw HttpException("request body is empty.", res.code())
    }

    val statusCode: Int
    val msg: String
    val data: String
    try {
        // string() consumes the body once, and text that isn't a JSON object ends up in the catch
        // below.
        val bodyJson = JSONObject(res.body()!!.string())
        statusCode = bodyJson.optInt("status_code", defaultStatusCode)
        msg = bodyJson.optString("status_msg", "")
        data = bodyJson.optString("data")
    } catch (e: Exception) {
        throw IllegalStateException("can not parse business state.", e)
    }
    if (statusCode != successStatusCode) {
        throw BusinessException(msg, statusCode)
    }
    return data
}
