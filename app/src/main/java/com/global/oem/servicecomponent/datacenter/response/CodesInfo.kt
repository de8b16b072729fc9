/*
 * Describes one code entry: its market, sub-market, trading status, exchange, currency, decimal
 * count, security type and list of names. It can be built either by Gson through the serialized
 * names or by parse from an org.json object. parse reads exactly the keys the annotations name, so
 * renaming a key in one place means renaming it in the other. Unlike Cell, every field here is
 * non-nullable, so parse fills absent keys with defaults instead of nulls.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class CodesInfo(
        @SerializedName("code")       //返回字段code
        var code: String,
        @SerializedName("market")
        var market: String,
        @SerializedName("sub_market")
        var sub_market: String,
        @SerializedName("time_index")
        var time_index: Int,
        @SerializedName("trade_status")
        val tradeStatus: String,//返回字段trade_status
        @SerializedName("exchange")         //返回字段exchange
        var exchange: String,
        @SerializedName("currency")        //返回字段currency
        var currency: String,
        @SerializedName("decimal")        //返回字段decimal
        var decimal: Int,
        @SerializedName("security_type")       //返回字段security_type
        var securityType: String,
        @SerializedName("names")    //返回字段names
        var names: List<NameInfo>
) {
        companion object {
                /**
                 * Returns null only for a null object. Otherwise missing keys never make it fail,
                 * because optString and optInt fall back to defaults; for example, an object
                 * without decimal yields decimal 0.
                 */
                fun parse(jsonObject: JSONObject?): CodesInfo? {
                        if (jsonObject == null) return null
                        return CodesInfo(
                                jsonObject.optString("code"),
                                jsonObject.optString("market"),
                                jsonObject.optString("sub_market"),
                                jsonObject.optInt("time_index"),
                                jsonObject.optString("trade_status"),
                                jsonObject.optString("exchange"),
                                jsonObject.optString("currency"),
                                jsonObject.optInt("decimal"),
                                jsonObject.optString("security_type"),
                                jsonObject.optJSONArray("names")?.let {
                                        // Each names entry is read with optJSONObject and handed
                                        // to NameInfo.fromJson, and entries it maps to null are
                                        // left out. So a three-item array with one rejected entry
                                        // yields two names, and a missing names array yields an
                                        // empty list.
                                        mutableListOf<NameInfo>().apply {
                                                repeat(it.length()) { i ->
                                                        it.optJSONObject(i).let { obj ->
                                                                NameInfo.fromJson(obj)?.let { nameInfo ->
                                                                        add(nameInfo)
                                                                }
                                                        }
                                                }
                                        }
                                } ?: mutableListOf()
                        )
                }
        }
}
