/*
 * Describes a response whose "data" key carries a list of organization entries, each with an id
 * and a name. It also inherits the errmsg and errno fields, and the Gson and Moshi annotations
 * bind every property to the same JSON key.
 */
package com.evtanix.android.component.accountauth.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class GetSuggestOrgResponseModel: IFinDAccountAuthBaseResponseModel() {

    @SerializedName("data")
    @Json(name = "data")
    var data: List<Item>? = null

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Item {

        @SerializedName("orgid")
        @Json(name = "orgid")
        var orgid: String? = null

        @SerializedName("orgname")
        @Json(name = "orgname")
        var orgname: String? = null
    }
}
