/*
 * Holds the codes_status list, filled either by Gson through the serialized name or by parse from
 * an org.json object, with each entry built by CodesStatus.fromJson.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class CodesDataModel(
        @SerializedName("codes_status")   //返回字段codes_status
        var codesStatus: List<CodesStatus>
) {
    companion object {
        fun parse(jsonObject: JSONObject?): CodesDataModel? {
            if (jsonObject == null) return null
            // A missing codes_status array gives an empty list, because the field is non-nullable.
            return CodesDataModel(
                    jsonObject.optJSONArray("codes_status")?.let {
                        mutableListOf<CodesStatus>().apply {
                            repeat(it.length()) { i ->
                                it.optJSONObject(i).let { obj ->
                                    CodesStatus.fromJson(obj)?.let { codesInfo ->
                                        add(codesInfo)
                                    }
                                }
                            }
                        }
                    } ?: mutableListOf()
            )
        }
    }
}
