package com.global.oem.servicecomponent.datacenter.utils.compose.element

import com.global.oem.servicecomponent.datacenter.DataProvider
import com.global.oem.servicecomponent.datacenter.request.BaseRequest
import com.global.oem.servicecomponent.datacenter.response.BaseResponse
import com.global.oem.servicecomponent.datacenter.response.BaseSubscribeResponse
import com.global.oem.servicecomponent.datacenter.utils.compose.calllback.RequestMode
import com.global.oem.servicecomponent.datacenter.utils.compose.calllback.SubscribeMode
import com.global.oem.servicecomponent.datacenter.utils.compose.interceptor.CallServerInterceptor
import com.global.oem.servicecomponent.datacenter.utils.compose.interceptor.Interceptor
import com.global.oem.servicecomponent.datacenter.utils.compose.interceptor.RealInterceptorChain

/**
 * @param request      request to server
 * @param subscribeRequest request to server for subscribe response.
 *                      The default value is [request].
 * @param subscribeMode subscribe mode. The default value is [SubscribeMode.Subscribe].
 *                      With [SubscribeMode.Loop] the request is repeated every [loopIntervalMillis].
 * @param requestMode   request mode. The default is [RequestMode.DEFAULT].
 *                      With [RequestMode.NONE] no request is made and the previous responses are returned.
 * @param loopIntervalMillis if [subscribeMode] is [SubscribeMode.Loop], this param will be used.
 */
class SingleElement(
    private val dataProvider: DataProvider<BaseResponse, BaseSubscribeResponse>,
    private val request: BaseRequest.BaseBuilder<*>,
    private val subscribeRequest: BaseRequest.BaseBuilder<*> = request,
    private val subscribeMode: SubscribeMode = SubscribeMode.Subscribe,
    private val requestMode: RequestMode = RequestMode.DEFAULT,
    private val loopIntervalMillis: Long = 1000 * 3,// 3s
    private val delayIntervalMillis: Long = 0L
) : Element, IRequestEmitter {

    private val interceptors = mutableListOf<Interceptor>()

    /**
     * The two elements go into a new ListElement that is returned. This element is left unchanged,
     * so callers must keep using the returned value.
     */
    override fun addElement(element: Element): Element {
        return ListElement().apply {
            this.addElement(this@SingleElement)
                .addElement(element)
        }
    }

    /**
     * Subscribes through the provider, or schedules the request after [delayIntervalMillis] in loop mode.
     * The callback [callback] is called with every successful response.
     */
    override fun subscribe(callback: (result: List<BaseResponse>) -> Unit) {
        // Any mode other than Subscribe or Loop registers nothing, so the callback is never
        // called.
        if (subscribeMode == SubscribeMode.Subscribe) {
            // The callback is registered before subscribe() is called, so a response delivered
            // during that call can still reach it.
            dataProvider.registerSubscribeCallback {
                // Failed responses are dropped without notice. Each success arrives as a one-item
                // list.
                if (it.isSuccess()) {
                    callback.invoke(listOf(it))
                }
            }
            dataProvider.subscribe2(subscribeRequest.build())
        } else if (subscribeMode == SubscribeMode.Loop) {
            // A fresh request is built from the builder, and the loop interval is set on that
            // built object, not on the builder.
            val request = subscribeRequest.build()
            request.loopIntervalMillis = loopIntervalMillis
            dataProvider.schedule(request, delayIntervalMillis) {
                if (it.isSuccess()) {
                    callback.invoke(listOf(it))
                }
            }
        }
    }

    /**
     * In this method. Before each request, the registered interceptors [interceptors] will be called
     */
    override suspend fun request(preResponseList: List<BaseResponse>): List<BaseResponse> {
        // NONE skips the interceptors and the server call and passes the previous responses
        // through unchanged.
        if (requestMode == RequestMode.NONE) {
            return preResponseList
        }

        // A per-call copy is used so that CallServerInterceptor is always last and the shared
        // interceptors list never grows across calls.
        val interceptorList = mutableListOf<Interceptor>()
        interceptorList.addAll(interceptors)
        interceptorList.add(CallServerInterceptor())

        // The chain starts at index 0 and produces one response, which is wrapped in a single-item
        // list.
        return listOf(
            RealInterceptorChain(
                interceptors = interceptorList,
                request = request,
                preResponse = preResponseList,
                dataProvider = dataProvider,
                index = 0
            ).proceed(request)
        ) as List<BaseResponse>
    }

    override fun cancel() {
        dataProvider.cancel()
    }

    override fun finalizedBy(element: Element): Element {
        return DependElement().apply {
            addElement(this@SingleElement).finalizedBy(element)
        }
    }

    override fun dependOn(element: Element): Element {
        return DependElement().apply {
            addElement(this@SingleElement).dependOn(element)
        }
    }

    /**
     * Duplicates, as judged by equals, are ignored. Returns this so calls can be chained.
     */
    fun addInterceptor(interceptor: Interceptor) = apply {
        if (interceptors.contains(interceptor).not()) {
            interceptors.add(interceptor)
        }
    }

    private val values = mutableMapOf<String, Any>()

    fun <T> getValue(key: String): T? {
        if (values.isEmpty()) {
            return null
        }
        synchronized(this) {
            return values[key] as? T
        }
    }

    /**
     * Returns the stored value if one exists, otherwise stores newValue and returns it. A null
     * newValue throws at the !! below. The result is cast to T without a check.
     */
    fun <T> putIfAbsent(key: String, newValue: T): T {
        synchronized(this) {
            val oldValue = values[key]

            if (oldValue == null) {
                values[key] = newValue!!
            }

            return (oldValue ?: newValue) as T
        }
    }
}
