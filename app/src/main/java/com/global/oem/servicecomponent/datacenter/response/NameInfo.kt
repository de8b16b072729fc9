/*
 * Pairs a name with its language code; Gson maps it by the annotated keys, and fromJson builds it
 * by hand from an org.json object, giving null only when that object is null.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class NameInfo(
    @SerializedName("lang_code")
    var langcode: String,
    @SerializedName("name")
    var name: String
) {
    companion object {

        fun fromJson(jsonObject: JSONObject?): NameInfo? {
            if (jsonObject == null) {
                return null
            }
            // optString gives an empty string for a missing key, so both fields are filled even
            // when the key is absent.
            val langcode = jsonObject.optString("lang_code")
            val name = jsonObject.optString("name")

            return NameInfo(langcode = langcode, name = name)
        }
    }
}
