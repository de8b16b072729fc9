/*
 * Describes a request for indicator information by data field names and an optional language. The
 * Builder starts with an empty field list and a null lang, and build() passes the result through
 * applyTo. toGmsRequestBuilder then hands the whole object to GmsApiUtils.buildRequest under the
 * name indicator_info.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.request.HXRequest

data class IndicatorInfoRequest(
    @SerializedName("data_fields")
    var dataFields: List<String>,
    @SerializedName("lang")
    var lang: String?
) : BaseRequest() {
    class Builder : BaseBuilder<IndicatorInfoRequest>() {
        private var lang: String? = null
        private var dataFields: List<String> = listOf()

        fun setLang(lang: String) = apply { this.lang = lang }

        fun setDataFields(dataFields: List<String>) = apply { this.dataFields = dataFields }
        override fun build(): IndicatorInfoRequest {
            return applyTo(
                IndicatorInfoRequest(
                    dataFields = dataFields,
                    lang = lang
                )
            )
        }

    }

    override fun toGmsRequestBuilder(): HXRequest.Builder {
        return GmsApiUtils.buildRequest("indicator_info", this)
    }
}
