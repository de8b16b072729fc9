/*
 * The contract shared by the HTTP and GMS adapters: one-off, polled, suspend and push-subscription
 * ways to obtain T responses and S push data.
 */
package com.global.oem.servicecomponent.datacenter.repositoryadapter

import com.global.oem.servicecomponent.datacenter.request.BaseRequest
import com.global.oem.servicecomponent.datacenter.response.BaseResponse
import com.global.oem.servicecomponent.datacenter.response.BaseSubscribeResponse

interface RepositoryAdapter<T: BaseResponse, S: BaseSubscribeResponse> {
    /**
     * 按照设定好的 loop interval 循环发送请求
     */
    fun send(request: BaseRequest, dataCallback: ((T) -> Unit)?)

    /**
     * 直接发送一次请求，不循环
     */
    fun sendDirect(request: BaseRequest, dataCallback: ((T) -> Unit)?)

    /**
     * schedule，距离现在 delayMills 毫秒后开始循环调用，并传入 T 的 lambda callback
     */
    fun schedule(request: BaseRequest, delayMills: Long, dataCallback: ((T) -> Unit)?)

    /**
     * In the shown adapters this stops polling, and the GMS adapter also drops its subscriptions
     * and the push callback.
     */
    fun cancel()

    /**
     * Sends once and suspends until the response, success or error, arrives.
     */
    suspend fun sendSuspend(request: BaseRequest): T

    /**
     * 延迟一个 loop interval 后开始循环发送请求
     */
    fun sendWithDelay(request: BaseRequest, dataCallback: ((T) -> Unit)?)

    /**
     * 订阅推送数据
     */
    fun subscribe2(request: BaseRequest)

    /**
     * Removes one subscription; the HTTP adapter ignores it.
     */
    fun unsubscribe(request: BaseRequest)

    fun unsubscribeAll()

    /**
     * 注册推送数据的回调
     */
    fun registerSubscribeCallback(subscribeCallback: ((S) -> Unit)?)

}
