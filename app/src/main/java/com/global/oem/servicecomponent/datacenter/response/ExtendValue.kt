/*
 * Holds one numeric value tagged with a data field and a time period. parse builds it from an
 * org.json object and returns null only when that object is null; Gson fills the same fields
 * through the SerializedName keys.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class ExtendValue(@SerializedName("data_field")
                       var dataField:String,
                       @SerializedName("time_period")
                       var timePeriod:String,
                       @SerializedName("value")
                       var value:Double?) {

    companion object {
        fun parse(jsonObject: JSONObject?): ExtendValue? {
            jsonObject ?: return null
            val dataField = jsonObject.optString("data_field")
            val timePeriod = jsonObject.optString("time_period")
            val value = getDouble(jsonObject, "value")
            return ExtendValue(dataField, timePeriod, value)
        }
    }
}
