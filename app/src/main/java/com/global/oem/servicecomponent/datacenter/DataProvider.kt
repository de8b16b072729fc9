/*
 * Exposes the RepositoryAdapter interface while forwarding each call, with its arguments
 * unchanged, to the adapter passed at construction. Results, callbacks, delays and cancellation
 * therefore behave exactly as that adapter implements them. The class is open and the adapter is
 * private, so a subclass can override single operations but can reach the adapter only through
 * these forwarding methods.
 */
package com.global.oem.servicecomponent.datacenter

import com.global.oem.servicecomponent.datacenter.repositoryadapter.RepositoryAdapter
import com.global.oem.servicecomponent.datacenter.request.BaseRequest
import com.global.oem.servicecomponent.datacenter.response.BaseResponse
import com.global.oem.servicecomponent.datacenter.response.BaseSubscribeResponse

/**
 * 对请求及响应的接口类
 * 数据请求-使用 send请求数据，之后在 dataCallback 中拿数据
 */
open class DataProvider<T: BaseResponse, S: BaseSubscribeResponse>(
    private val adapter: RepositoryAdapter<T, S>
) : RepositoryAdapter<T, S> {

    override fun send(request: BaseRequest, dataCallback: ((T) -> Unit)?) {
        adapter.send(request, dataCallback)
    }

    override fun sendDirect(request: BaseRequest, dataCallback: ((T) -> Unit)?) {
        adapter.sendDirect(request, dataCallback)
    }

    override fun schedule(request: BaseRequest, delay: Long, dataCallback: ((T) -> Unit)?) {
        adapter.schedule(request, delay, dataCallback)
    }

    override fun cancel() {
        adapter.cancel()
    }

    /**
     * Returns whatever the adapter's suspending call produces and propagates any exception it
     * throws, since there is no catch here.
     */
    override suspend fun sendSuspend(request: BaseRequest): T {
        return adapter.sendSuspend(request)
    }

    override fun sendWithDelay(request: BaseRequest, dataCallback: ((T) -> Unit)?) {
        adapter.sendWithDelay(request, dataCallback)
    }

    override fun unsubscribe(request: BaseRequest) {
        adapter.unsubscribe(request)
    }

    override fun registerSubscribeCallback(subscribeCallback: ((S) -> Unit)?) {
        adapter.registerSubscribeCallback(subscribeCallback)
    }

    override fun unsubscribeAll() {
        adapter.unsubscribeAll()
    }

    override fun subscribe2(request: BaseRequest) {
        adapter.subscribe2(request)
    }
}
