/*
 * Sends requests over HTTP through one OkHttp client that all instances share and that logs full
 * bodies. doRequest takes the OkHttp builder from BaseRequest, replaces its headers, points it at
 * the configured base host if that differs, and enqueues it. The asynchronous result is wrapped
 * into a T built from the response class name and passed to dataCallback on OkHttp's callback
 * thread. The push subscription calls do nothing here, so a registered subscribe callback is never
 * invoked by this adapter.
 */
package com.global.oem.servicecomponent.datacenter.repositoryadapter

import com.global.oem.servicecomponent.datacenter.ProviderConfig
import com.global.oem.servicecomponent.datacenter.request.BaseRequest
import com.global.oem.servicecomponent.datacenter.response.BaseResponse
import com.global.oem.servicecomponent.datacenter.response.BaseSubscribeResponse
import com.global.oem.servicecomponent.datacenter.response.instantiateClass
import com.evtanix.net.okhttp.OkHttpUtils
import com.zenvivo.android.b2c.gms.constant.ErrorCode
import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.apache.http.conn.ConnectTimeoutException

class FuyaoRepositoryAdapter<T : BaseResponse, S : BaseSubscribeResponse> : BaseRepositoryAdapter<T, S>() {

    companion object {
        private val loggingInterceptor =
            HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

        /**
         * newBuilder shares the base client's connection pool and dispatcher, so only the logging
         * interceptor is added on top.
         */
        private val clientBuilder = OkHttpUtils.getInstance().getClient().run { newBuilder() }

        val client = clientBuilder.addInterceptor(loggingInterceptor).run { build() }
    }


    /**
     * Keeps the path and query but swaps in the scheme, host and port of ProviderConfig.baseUrl
     * whenever it differs from the default host. An unparsable baseUrl makes HttpUrl.parse return
     * null, and the URL is then left unchanged.
     */
    private fun rewriteUrl(httpUrl: HttpUrl): HttpUrl {
        val baseUrl = ProviderConfig.baseUrl
        if (baseUrl != "https://fundamental.quotes.example/") {
            HttpUrl.parse(baseUrl)?.let {
                return httpUrl.newBuilder().scheme(it.scheme()).host(it.host()).port(it.port())
                    .build()
            }
        }
        return httpUrl
    }

    override fun doRequest(request: BaseRequest, dataCallback: ((T) -> Unit)?) {
        // 对url进行重写
        // fuyao使用okhttp可以直接使用 Request.Builder
        request.toRequestBuilder()?.apply {
            // Headers.of replaces any headers the builder already had with the request's map.
            headers(Headers.of(request.headers))
            //重写url
            val rewriteUrl = build().url()
            val rewriteHttpUrl = rewriteUrl(rewriteUrl)
            // HttpUrl equality compares the full URL string, so url is reset only when the scheme,
            // host or port actually changed.
            if (rewriteHttpUrl != rewriteUrl) {
                url(rewriteHttpUrl)
            }
            // Building again makes the rewritten URL take effect. enqueue returns at once, and the
            // callbacks run later on OkHttp's threads.
            client.newCall(build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // 超时为 -1，其余网络错误为 -2
                    val errCode: Int = when (e) {
                        is SocketTimeoutException, is ConnectTimeoutException -> -1
                        else -> -2
                    }
                    val errMsg = ErrorCode.getErrorCodeDesc(errCode)
                    // The response class name must already be set; otherwise !! throws
                    // NullPointerException inside this callback.
                    val rsp = instantiateClass<T>(getResponseClassName()!!)
                    rsp.setStatus(errCode, errMsg)
                    /**
                     * dataCallback 返回数据
                     */
                    dataCallback?.invoke(rsp)
                }

                override fun onResponse(call: Call, resp: Response) {
                    val rsp = instantiateClass<T>(getResponseClassName()!!)
                    // A missing body becomes an empty string in both branches below.
                    val msg = resp.body()?.string()
                    val rspCode = resp.code()
                    // Only exactly 200 counts as success. Any other code, such as 201 or 204, is
                    // stored through setStatus with the body text as the message.
                    if (rspCode == 200) {
                        rsp.succeed(resp.headers().toString(), msg ?: "")
                    } else {
                        rsp.setStatus(rspCode, msg ?: "")
                    }

                    /**
                     * dataCallback 返回数据
                     */
                    dataCallback?.invoke(rsp)
                }
            })
        }
    }

    /**
     * This adapter has no push channel, so these three calls have no effect.
     */
    override fun unsubscribe(request: BaseRequest) {}
    override fun unsubscribeAll() {}
    override fun subscribe2(request: BaseRequest) {}
}
