/*
 * Callback that receives a possibly null HTTP request model through beforeRequest.
 */
package com.evtanix.ifind.announcement.list

import com.evtanix.request.model.HttpRequestModel

interface IRequest {
    fun beforeRequest(requestModel: HttpRequestModel?)
}
