/*
 * Lets any typed DataProvider create a SingleElement by casting itself to a provider over the base
 * response types and forwarding the request builders and timing settings. By default the subscribe
 * request reuses the normal request, the modes are Subscribe and RequestMode.DEFAULT, the loop
 * interval is 3000 ms and there is no delay.
 */
package com.global.oem.servicecomponent.datacenter.utils.compose

import com.global.oem.servicecomponent.datacenter.DataProvider
import com.global.oem.servicecomponent.datacenter.request.BaseRequest
import com.global.oem.servicecomponent.datacenter.response.BaseResponse
import com.global.oem.servicecomponent.datacenter.response.BaseSubscribeResponse
import com.global.oem.servicecomponent.datacenter.utils.compose.calllback.RequestMode
import com.global.oem.servicecomponent.datacenter.utils.compose.calllback.SubscribeMode
import com.global.oem.servicecomponent.datacenter.utils.compose.element.SingleElement

/**
 * The interval and delay values are passed to SingleElement unchanged; this function does not
 * check them.
 */
fun <R: BaseResponse,S:BaseSubscribeResponse>DataProvider<R, S>.composeSingle(
    request: BaseRequest.BaseBuilder<*>,
    subscribeRequest: BaseRequest.BaseBuilder<*> = request,
    subscribeMode: SubscribeMode = SubscribeMode.Subscribe,
    requestMode: RequestMode = RequestMode.DEFAULT,
    loopIntervalMillis: Long = 3000,
    delayIntervalMillis: Long = 0,
): SingleElement = SingleElement(
    dataProvider = this.asBaseProvider(),
    request = request,
    subscribeRequest = subscribeRequest,
    subscribeMode = subscribeMode,
    requestMode = requestMode,
    loopIntervalMillis = loopIntervalMillis,
    delayIntervalMillis = delayIntervalMillis
)

// 将具体类型的数据提供者视为基础响应类型的数据提供者
@Suppress("UNCHECKED_CAST")
private fun <R: BaseResponse,S:BaseSubscribeResponse>DataProvider<R, S>.asBaseProvider(): DataProvider<BaseResponse,BaseSubscribeResponse> =
    this as DataProvider<BaseResponse,BaseSubscribeResponse>
