package com.global.oem.servicecomponent.datacenter.utils.compose.element

import com.global.oem.servicecomponent.datacenter.response.BaseResponse

/**
 * With the default empty list, a top-level request starts with no prior responses.
 */
interface IRequestEmitter {

    /**
     * Registers [callback] to receive the responses of this element.
     */
    fun subscribe(callback: (List<BaseResponse>) -> Unit)

    /**
     * Performs the request, given the responses of previous requests, and returns the responses.
     */
    suspend fun request(preResponseList: List<BaseResponse> = emptyList()): List<BaseResponse>
}
