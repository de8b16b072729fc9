/*
 * Defines suspendable interceptors. Each gets a Chain exposing the request builder, earlier
 * responses and the data provider, and either returns a response itself or hands the request on.
 */
package com.global.oem.servicecomponent.datacenter.utils.compose.interceptor

import com.global.oem.servicecomponent.datacenter.DataProvider
import com.global.oem.servicecomponent.datacenter.request.BaseRequest
import com.global.oem.servicecomponent.datacenter.response.BaseResponse
import com.global.oem.servicecomponent.datacenter.response.BaseSubscribeResponse

interface Interceptor {

    suspend fun intercept(chain: Chain): BaseResponse?

    interface Chain {
        fun request(): BaseRequest.BaseBuilder<*>
        val responses: List<BaseResponse>
        val dataProvider: DataProvider<BaseResponse, BaseSubscribeResponse>

        // Accepts a builder, possibly altered, to hand to the next link.
        suspend fun proceed(request: BaseRequest.BaseBuilder<*>): BaseResponse?
    }
}
