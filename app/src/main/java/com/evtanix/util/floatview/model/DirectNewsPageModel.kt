/*
 * Holds description, the isBlackList and isNewEQAction flags, permission and specialJump under the
 * same JSON names for both Gson and Moshi, the latter through DirectNewsPageModelJsonAdapter.
 */
package com.evtanix.util.floatview.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class DirectNewsPageModel {
    @SerializedName("description")
    @Json(name = "description")
    var description: String? = null

    @SerializedName("isBlackList")
    @Json(name = "isBlackList")
    var isBlackList = false

    @SerializedName("isNewEQAction")
    @Json(name = "isNewEQAction")
    var isNewEQAction = false

    /**
     * permission and specialJump default to an empty string, and description is the only nullable
     * field.
     */
    @SerializedName("permission")
    @Json(name = "permission")
    var permission = ""
        set(value) {
            field = value
        }

    @SerializedName("specialJump")
    @Json(name = "specialJump")
    var specialJump = ""
}
