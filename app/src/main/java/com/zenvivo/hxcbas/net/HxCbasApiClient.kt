package com.zenvivo.hxcbas.net

import com.zenvivo.hxcbas.configuration.HxCbasConstants
import com.zenvivo.hxcbas.log.Logger
import com.zenvivo.hxcbas.manager.HxCbasProcessorManager
import com.zenvivo.hxcbas.net.model.CircuitBreaker
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Posts the SDK's JSON bodies to the base url of the processor's config plus the controller's
 * path. A failed call answers REQUEST_EXCEPTION_MESSAGE, which the controllers and the circuit
 * breaker count as a failure.
 */
object HxCbasApiClient {
    private const val INIT_ERROR_PATH = "/spider/api/v1/report/message"
    private val JSON = MediaType.parse("application/json; charset=utf-8")

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Runs on the processor's own thread; the answer is the response body text.
     */
    fun request(type: Int, requestText: String, apiPath: String): String {
        val baseUrl = HxCbasProcessorManager.getProcessor(type).mCbasConfig.baseUrl
        return CircuitBreaker.executeRequest {
            try {
                client.newCall(post(baseUrl + apiPath, requestText)).execute().use { response ->
                    response.body()?.string() ?: HxCbasConstants.REQUEST_EXCEPTION_MESSAGE
                }
            } catch (e: IOException) {
                Logger.e("request $apiPath failed: ${e.message}")
                HxCbasConstants.REQUEST_EXCEPTION_MESSAGE
            } catch (e: IllegalArgumentException) {
                Logger.e("request $apiPath has a bad url: ${e.message}")
                HxCbasConstants.REQUEST_EXCEPTION_MESSAGE
            }
        }
    }

    /**
     * Init can fail on any thread, so this report is sent in the background and not awaited.
     */
    fun upLoadInitError(baseUrl: String, json: String) {
        val request = try {
            post(baseUrl + INIT_ERROR_PATH, json)
        } catch (e: IllegalArgumentException) {
            Logger.e("init error report has a bad url: ${e.message}")
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.e("init error report failed: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }

    private fun post(url: String, json: String): Request =
        Request.Builder().url(url).post(RequestBody.create(JSON, json)).build()
}
