package com.global.oem.servicecomponent.datacenter.utils.compose.interceptor

import com.global.oem.servicecomponent.datacenter.response.BaseResponse

// Last interceptor in the chain: sends the built request through the data provider
class CallServerInterceptor :Interceptor{
    override suspend fun intercept(chain: Interceptor.Chain): BaseResponse? {
        // Calls build() on the builder it was handed and makes no proceed() call, so any
        // interceptor listed after this one never runs.
        return chain.dataProvider.sendSuspend(chain.request().build())
    }
}
