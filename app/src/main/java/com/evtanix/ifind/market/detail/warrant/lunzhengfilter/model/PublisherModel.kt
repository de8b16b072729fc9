/*
 * Holds a status message, status code and publisher list for Gson, mapping JSON keys message, code
 * and data onto renamed nullable properties; each PublisherData carries id, name and abbreviation.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model

import com.google.gson.annotations.SerializedName

data class PublisherModel(
    @SerializedName("message") val statusMsg: String?,
    @SerializedName("code") val statusCode: Int?,
    @SerializedName("data") val data: List<PublisherData>?,
) {

    data class PublisherData(
        @SerializedName("id") val id: Int?,
        @SerializedName("name") val name: String?,
        @SerializedName("abbreviation") val abbreviation: String?
    )
}
