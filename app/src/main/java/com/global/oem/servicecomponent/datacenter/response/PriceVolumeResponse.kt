/*
 * Parses a response body into a PriceVolumeModel and, when the body reports failure, records its
 * status.
 */
package com.global.oem.servicecomponent.datacenter.response

class PriceVolumeResponse : BaseResponse() {
    var model: PriceVolumeModel? = null
    override fun parseBody(head: String?, body: String) {
        val bodyModel: GmsBaseBodyModel<PriceVolumeModel> = parseModel<PriceVolumeModel>(body)
        // The data is kept even on failure.
        model = bodyModel.data
        if (!bodyModel.isSuccess()) {
            // A missing code becomes -1 and a missing message becomes empty.
            val evalId = bodyModel.statusCode ?: -1
            setStatus(evalId, bodyModel.statusMsg ?: "")
        }
    }
}
