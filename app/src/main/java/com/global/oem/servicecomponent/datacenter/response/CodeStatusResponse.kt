/*
 * Fills dataModel from a response body using parseModel when ProviderConfig.fallbackEnabled is
 * set, and otherwise using CodesDataModel.parse on the data object that extractDataObject pulls
 * from the body.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.ProviderConfig

class CodeStatusResponse(
    var dataModel: CodesDataModel? = null,
) : BaseResponse() {
    override fun parseBody(head: String?, body: String) {
        dataModel = if (ProviderConfig.fallbackEnabled) {
            parseModel<CodesDataModel>(body).data
        } else {
            // If extractDataObject yields nothing, dataModel becomes null.
            extractDataObject(body)?.let { CodesDataModel.parse(it) }
        }
    }
}
