/*
 * Parses the body into RealFundFlowData and keeps its first quote as model, or null when no quote
 * arrives.
 */
package com.global.oem.servicecomponent.datacenter.response

class RealFundFlowResponse : BaseResponse() {

    var model: RealFundFlowDataModel? = null

    override fun parseBody(head: String?, body: String) {
        val data = parseModel<RealFundFlowData>(body).data
        markModelConvertTime()
        model = data?.toFundFlowDataModel()
    }

}
