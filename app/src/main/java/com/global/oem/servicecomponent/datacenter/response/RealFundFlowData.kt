/*
 * Maps the quote_data list from JSON and turns only its first entry into a RealFundFlowDataModel;
 * an absent or empty list yields null.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName

data class RealFundFlowData(
    @SerializedName("quote_data")
    var quoteData: List<Map<String, Any>>?
) {

    fun toFundFlowDataModel(): RealFundFlowDataModel? {
        return if (quoteData.isNullOrEmpty()) {
            null
        } else {
            RealFundFlowDataModel.fromQuoteData(quoteData!!.first())
        }
    }
}
