/*
 * Describes a filter response for both Moshi and Gson: an outer status message and code wrap
 * optional data, which carries an overall total and two same-shaped groups, warrant and cowbear,
 * each with its own total and per-market code lists. Every field is nullable, so a missing or null
 * JSON key yields null rather than failing the parse.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
data class FilterDataModel(@Json(name = "message") @SerializedName("message") val statusMsg: String?,
                           @Json(name = "code") @SerializedName("code") val statusCode: Int?,
                           @Json(name = "data") @SerializedName("data") val data: FilterData?) {
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    data class FilterData(@Json(name = "total") @SerializedName("total") val total: Int?,
                          @Json(name = "warrant") @SerializedName("warrant") val warrant: WarrantCowbear?,
                          @Json(name = "cowbear") @SerializedName("cowbear") val cowbear: WarrantCowbear?) {
        @JsonClass(generateAdapter = true)
        @KeepNotProguard
        data class WarrantCowbear(@Json(name = "total") @SerializedName("total") val total: Int?,
                                  @Json(name = "market_codes") @SerializedName("market_codes") val marketCodes: List<MarketCodes>?) {
            /**
             * One market_code key paired with the codes listed under it; either may be null.
             */
            @JsonClass(generateAdapter = true)
            @KeepNotProguard
            data class MarketCodes(@Json(name = "market_code") @SerializedName("market_code") val marketCode: String?,
                                   @Json(name = "code_list") @SerializedName("code_list") val codeList: List<String>?)
        }
    }
}
