/*
 * Holds a bond market list configuration that both Moshi and Gson can read, with Moshi using
 * BondMarketListConfigModelJsonAdapter. Every property is nullable and stays null when its key is
 * absent.
 */
package com.evtanix.ifind.market.bond.model

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@JsonClass(generateAdapter = true)
@KeepNotProguard
class BondMarketListConfigModel {

    @Json(name = "businessId")
    @SerializedName("businessId")
    var businessId: String? = null
    @Json(name = "filterConfigName")
    @SerializedName("filterConfigName")
    var filterConfigName: String? = null
    /**
     * Maps string keys to string values, and Gson's LinkedTreeMap keeps insertion order.
     */
    @Json(name = "specialFilterKeysMap")
    @SerializedName("specialFilterKeysMap")
    var specialFilterKeysMap: LinkedTreeMap<String, String>? = null
    @Json(name = "tabs")
    @SerializedName("tabs")
    var tabs: ArrayList<BondMarketListTabModel>? = null
}
