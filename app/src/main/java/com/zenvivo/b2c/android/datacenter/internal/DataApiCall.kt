/*
 * Sends one indicator request as a JSON POST and routes the outcome. execute builds the body from
 * RequestHelper.buildRequestParam, adds cookie, platform and source headers, and enqueues the call
 * on a shared OkHttpClient whose connect, read and write timeouts are each 5 seconds. Every
 * outcome path first calls ReqCallManager.transitionToPollingState2. It then either passes the
 * transformed data to DataProcessHandler.sendProcessData or reports to
 * DataCallbackManager.notifyError, with -1, or with -2 when a successful response carries empty
 * data. cancel marks the call, zeroes the poll interval and removes the call from ReqCallManager.
 */
package com.zenvivo.b2c.android.datacenter.internal

import com.google.gson.Gson
import com.zenvivo.b2c.android.datacenter.IndicatorRequest
import com.zenvivo.b2c.android.datacenter.dataapi.IndicatorResponse
import com.zenvivo.b2c.android.datacenter.helper.DateUtils
import com.zenvivo.b2c.android.datacenter.helper.RequestHelper
import com.zenvivo.b2c.android.datacenter.helper.ResponseTransform
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * execute request and notify callback.
 */
class DataApiCall(private val request: IndicatorRequest) : IndicatorCall {

    /**
     * Each instance takes the current companion counter value, so ids start at 1000 and rise by
     * one for each call constructed.
     */
    private val callId = callIdCounter++

    private var canceled = false

    override fun getCallId(): Int {
        return callId
    }

    override fun request(): IndicatorRequest {
        return request
    }

    /**
     * 取消请求
     */
    override fun cancel() {
        // The flag is read only in execute before the request is sent, so a response that is
        // already in flight still goes through onResponse.
        canceled = true
        request.setPollIntervalSeconds(0)

        ReqCallManager.removeCall2(this)
    }

    override fun isCanceled(): Boolean {
        return canceled
    }

    /**
     * 异步执行请求，如果异步请求执行过程中抛出异常，则回调给请求方
     */
    override fun execute() {
        // Any exception thrown while building or enqueuing, such as an invalid url rejected by
        // Request.Builder, lands in the outer onFailure below.
        kotlin.runCatching {
            DLog.d(
                TAG,
                "execute():requestKey=${request.requestKey}, time="
                    + DateUtils.formatShortDateTime(request.reqParam.timeRange.end)
            )
            if (!canceled) {
                // A null cookie is sent as an empty Cookie header rather than leaving the header
                // out.
                val cookie = request.cookie ?: ""
                val requestJson = gson.toJson(RequestHelper.buildRequestParam(request))
                val body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), requestJson
                )

                val httpRequest = Request.Builder().apply {
                    url(request.url)
                    addHeader(COOKIE_HEADER, cookie)
                    addHeader(PLATFORM_HEADER, "android")
                    addHeader(SOURCE_ID_HEADER, "indicator-fetchdata")
                    post(body)
                }.build()
                DLog.d(TAG, "execute():requestJson=$requestJson")

                // Captured before enqueue, so the logged cost covers the whole network round trip.
                val startTime = System.currentTimeMillis()
                httpClient.newCall(httpRequest).enqueue(object : Callback {
                    // Transport-level failures such as timeouts or connection errors arrive here,
                    // not in onResponse.
                    override fun onFailure(call: Call, e: IOException) {
                        DLog.e(
                            TAG,
                            "execute():on newCall onFailure, requestKey=${request.requestKey}, error=${e.message}"
                        )

                        ReqCallManager.transitionToPollingState2(request)

                        DataCallbackManager.notifyError(request, -1, "${e.message}")
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // Parsing and transformation run on OkHttp's callback thread, outside the
                        // outer runCatching, so their exceptions must be caught here.
                        runCatching {
                            DLog.d(
                                TAG,
                                "execute():cost=${System.currentTimeMillis() - startTime}ms," +
                                    " requestKey=${request.requestKey}"
                            )

                            ReqCallManager.transitionToPollingState2(request)

                            if (response.isSuccessful) {
                                // The body can be read only once; string() consumes it.
                                val responseBodyStr = response.body()?.string()
                                DLog.v(
                                    TAG,
                                    "execute(): response body=$responseBodyStr"
                                )
                                val indicatorResponse = gson.fromJson(
                                    responseBodyStr,
                                    IndicatorResponse::class.java
                                )

                                // statusCode 0 is the success check; a null parse result from an
                                // empty body also falls to the error branch, because null never
                                // equals 0.
                                if (indicatorResponse?.statusCode == 0) {
                                    val data2 = ResponseTransform.transform(
                                        indicatorResponse?.data, request
                                    )

                                    // An application success with no usable data is reported as -2
                                    // with the raw body, which tells it apart from transport and
                                    // status failures (-1).
                                    if (data2.isDataEmpty()) {
                                        DLog.e(
                                            TAG,
                                            "execute():response success, but data is empty"
                                        )
                                        DataCallbackManager.notifyError(
                                            request, -2, "body=$responseBodyStr"
                                        )
                                    } else {
                                        DataProcessHandler.sendProcessData(data2)
                                    }
                                } else {
                                    DLog.e(
                                        TAG,
                                        "execute():response failed, statusCode=" +
                                            "${indicatorResponse?.statusCode}, statusMsg" +
                                            "=${indicatorResponse?.statusMsg}"
                                    )

                                    val errStr = "response failed, statusCode=" +
                                        "${indicatorResponse?.statusCode}, statusMsg" +
                                        "=${indicatorResponse?.statusMsg}"
                                    DataCallbackManager.notifyError(
                                        request, -1, errStr
                                    )
                                }
                            } else {
                                // Non-2xx responses are closed without reading the body; code and
                                // message stay readable afterwards.
                                response.close()
                                DLog.e(
                                    TAG,
                                    "execute():response failed, code=" +
                                        "${response.code()}, message" +
                                        "=${response.message()}"
                                )

                                val errStr = "response failed, statusCode=" +
                                    "${response.code()}, statusMsg" +
                                    "=${response.message()}"
                                DataCallbackManager.notifyError(
                                    request, -1, errStr
                                )
                            }
                        }.onFailure { e ->
                            DLog.e(
                                TAG, "execute():on runCatching onFailure, requestKey=" +
                                    "${request.requestKey}, error=${e.message}"
                            )

                            ReqCallManager.transitionToPollingState2(request)

                            DataCallbackManager.notifyError(request, -1, "${e.message}")
                        }
                    }
                })
            }
        }.onFailure { e ->
            DLog.e(
                TAG, "execute():on runCatching onFailure, requestKey=" +
                    "${request.requestKey}, error=${e.message}"
            )

            ReqCallManager.transitionToPollingState2(request)

            DataCallbackManager.notifyError(request, -1, "${e.message}")
        }
    }

    companion object {
        private const val TAG = "DataApiCall"

        private const val COOKIE_HEADER = "Cookie"
        private const val PLATFORM_HEADER = "Platform"
        private const val SOURCE_ID_HEADER = "Source-Id"

        private const val TIMEOUT_MS = 5_000L

        @Volatile
        private var callIdCounter: Int = 1_000

        /**
         * One Gson and one OkHttpClient serve every call, so connection pooling and the timeouts
         * apply across all requests.
         */
        private val gson: Gson = Gson()

        private val httpClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .build()
    }
}
