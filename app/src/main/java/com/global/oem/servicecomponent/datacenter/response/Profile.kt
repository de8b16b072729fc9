/*
 * Holds a version, title and short title. Gson maps them from the SerializedName keys, or fromJson
 * builds them from a JSONObject with the same keys.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class Profile(
    @SerializedName("version")
    var version: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("short_title")
    var shortTitle: String? = null,
) {
    companion object {
        fun fromJson(jsonObject: JSONObject?): Profile? {
            // Null input gives null, not an empty Profile.
            if (jsonObject == null) return null

            val version = getString(jsonObject, "version")
            val title = getString(jsonObject, "title")
            val shortTitle = getString(jsonObject, "short_title")

            // The arguments are positional, so their order must stay version, title, shortTitle to
            // match the constructor.
            return Profile(
                version,
                title,
                shortTitle
            )
        }
    }
}
