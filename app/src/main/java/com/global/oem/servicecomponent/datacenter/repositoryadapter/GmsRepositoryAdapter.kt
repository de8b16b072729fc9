/*
 * Sends requests and push subscriptions through the GMS session layer. doRequest converts
 * BaseRequest into a GMS request, copies over the headers, timeout, session id and metrics, and
 * sends it through HXGMSSessionManager. Success and error both come back as a T with the
 * originating HXRequest attached. Push data flows through a single lazily created GmsSubscriber,
 * which wraps each batch into an S for the registered subscribe callback. cancel stops polling,
 * drops all subscriptions and clears that callback.
 */
package com.global.oem.servicecomponent.datacenter.repositoryadapter

import com.global.oem.servicecomponent.datacenter.request.BaseRequest
import com.global.oem.servicecomponent.datacenter.response.BaseResponse
import com.global.oem.servicecomponent.datacenter.response.BaseSubscribeResponse
import com.global.oem.servicecomponent.datacenter.response.instantiateClass
import com.zenvivo.android.b2c.gms.HXGMSSessionManager
import com.zenvivo.android.b2c.gms.callback.RequestCallback
import com.zenvivo.android.b2c.gms.dto.PushResponse
import com.zenvivo.android.b2c.gms.request.HXRequest
import com.zenvivo.android.b2c.gms.subscribe.subscriber.GmsSubscriber

class GmsRepositoryAdapter<T : BaseResponse, S : BaseSubscribeResponse> : BaseRepositoryAdapter<T, S>() {

    private var subscriber: GmsSubscriber? = null

    /**
     * The subscriber is created once per adapter and keeps the session id from the first call.
     * Later calls with a different gmsSessionId reuse the existing subscriber.
     */
    private fun getSubscriber(gmsSessionId: String? = ""): GmsSubscriber {
        if (subscriber == null) {
            subscriber = object : GmsSubscriber(gmsSessionId) {
                override fun onPushData(dataList: List<PushResponse.PushData>?) {
                    // The subscribe response class name must be set before pushes arrive, or !!
                    // throws. The callback is read at push time, so replacing it affects the next
                    // push.
                    val rsp = instantiateClass<S>(getSubscribeResponseClassName()!!)
                    rsp.succeedWithPushData(dataList)
                    /**
                     * 推送数据的回调
                     */
                    getSubscribeCallback()?.invoke(rsp)
                }
            }
        }
        return subscriber!!
    }

    // 忽略订阅请求的结果
    private fun newRequestCallback(): RequestCallback =
        object : RequestCallback {
            override fun onSuccess(head: String, body: String, request: HXRequest?) {
            }

            override fun onError(errorType: Int, errorMsg: String, request: HXRequest?) {
            }
        }

    override fun cancel() {
        // The order matters: stop polling, then unsubscribe while the subscriber exists, then
        // clear the callback so later pushes are dropped by the null-safe invoke.
        super.cancel()
        unsubscribeAll()
        registerSubscribeCallback(null)
    }

    override fun unsubscribe(request: BaseRequest) {
        // If the conversion returns null, nothing is unsubscribed.
        request.toGmsSubscribeRequest(false)?.let {
            getSubscriber(request.gmsSessionId).unSubscribe(it, newRequestCallback())
        }
    }

    override fun unsubscribeAll() {
        // The early return avoids creating a subscriber just to unsubscribe. When one already
        // exists, the default session id argument is ignored.
        if (subscriber == null) return
        getSubscriber().unSubscribeAll(newRequestCallback())
    }

    override fun subscribe2(request: BaseRequest) {
        // Push requests carry the same headers, ttl and session id as ordinary requests. If the
        // conversion yields null, nothing is subscribed.
        request.toGmsSubscribeRequest()?.apply {
            headExt = request.headers
            ttl = request.ttl
            sessionId = request.gmsSessionId
        }?.let {
            // The result callback is empty, so subscribe failures never reach the caller.
            getSubscriber(request.gmsSessionId).subscribe(it, newRequestCallback())
        }
    }

    override fun doRequest(request: BaseRequest, dataCallback: ((T) -> Unit)?) {
        request.toGmsRequestBuilder()?.apply {
            // Each header is appended separately, so every entry of request.headers goes into the
            // head extension.
            request.headers.entries.forEach {
                appendHeadExt(it.key, it.value)
            }
            // 可以根据需求进行设置的参数
            setReqTimeout(request.ttl)
            setSessionId(request.gmsSessionId)
            setRequestCallback(object : RequestCallback {
                override fun onSuccess(head: String, body: String, sourceRequest: HXRequest?) {
                    val rsp = instantiateClass<T>(getResponseClassName()!!)
                    // The source request is attached so a caller can tell which call a response
                    // belongs to.
                    rsp.request = sourceRequest
                    rsp.succeed(head, body)

                    /**
                     * dataCallback 返回数据
                     */
                    dataCallback?.invoke(rsp)
                }

                override fun onError(errorType: Int, errorMsg: String, sourceRequest: HXRequest?) {
                    val rsp = instantiateClass<T>(getResponseClassName()!!)
                    rsp.request = sourceRequest
                    // The GMS error type becomes the status code, so callers see the same
                    // setStatus shape as for HTTP failures.
                    rsp.setStatus(errorType, errorMsg)
                    /**
                     * dataCallback 返回数据
                     */
                    dataCallback?.invoke(rsp)
                }
            })

            setMarkMetrics(request.requestMarkMetrics)

            // Sending comes last, after the callback is set, so no result can arrive before the
            // callback is in place.
            HXGMSSessionManager.getInstance().sendGmsRequest(request.gmsSessionId, build())
        }
    }
}
