package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.ProviderConfig

class CodeStatusResponse(
    var dataModel: CodesDataModel? = null,
) : BaseResponse() {
    override fun loadData(head: String?, body: String) {
        // Fallback mode decodes the body with Gson; otherwise only its data object is parsed by
        // hand, and a missing one leaves dataModel null.
        dataModel = if (ProviderConfig.isFallbackEnabled) {
            jsonStrToGmsBodyModel<CodesDataModel>(body).dataValue
        } else {
            extractDataObject(body)?.let { CodesDataModel.parse(it) }
        }
    }
}
