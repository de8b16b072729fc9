/*
 * Gson target for a price-volume payload: a code, a market and an optional list of Distribute
 * entries.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName

data class PriceVolumeModel(
    @SerializedName("code")
    var code: String,
    @SerializedName("market")
    var market:String,
    @SerializedName("distribute")
    var distribute: List<Distribute>?,
) {
}
