package com.global.oem.servicecomponent.datacenter.utils.compose.interceptor

import com.global.oem.servicecomponent.datacenter.DataProvider
import com.global.oem.servicecomponent.datacenter.request.BaseRequest
import com.global.oem.servicecomponent.datacenter.response.BaseResponse
import com.global.oem.servicecomponent.datacenter.response.BaseSubscribeResponse

/**
 * Each proceed() creates a new chain one index further on; index must stay below the size of
 * interceptors.
 */
class RealInterceptorChain(
    private val interceptors: List<Interceptor>, // List of interceptors to process
    private val request: BaseRequest.BaseBuilder<*>, // The current request being processed
    preResponse: List<BaseResponse>, // Previous responses leading to current response
    override val dataProvider: DataProvider<BaseResponse, BaseSubscribeResponse>, // Data provider for handling requests/responses
    private val index: Int // Current position in the interceptor chain
) : Interceptor.Chain {
    // Responses collected so far, handed on unchanged to the next chain
    override val responses: List<BaseResponse> = preResponse

    override fun request(): BaseRequest.BaseBuilder<*> {
        return request
    }

    // Implementation of the proceed method from Interceptor.Chain
    override suspend fun proceed(request: BaseRequest.BaseBuilder<*>): BaseResponse? {
        // Create a new RealInterceptorChain instance for the next interceptor in the chain
        val next = RealInterceptorChain(interceptors, request, this.responses, dataProvider,index + 1)
        // Get the current interceptor from the chain
        val interceptor = interceptors[index]
        // Call intercept method on current interceptor, passing the next chain
        return interceptor.intercept(next)
    }
}
