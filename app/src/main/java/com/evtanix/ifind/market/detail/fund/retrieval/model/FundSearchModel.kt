/*
 * Models a fund search response whose payload is a list of Data entries, each holding string
 * fields that Gson and Moshi both read under the same JSON keys. A Data can also be packed into
 * one piece of text and rebuilt from it: toString joins item and source with splitLine, and
 * assembleModel splits such text back, accepting it only when it yields exactly splitNum parts.
 * Every method first asks PatchProxy whether an installed changeQuickRedirect supplies the result,
 * and runs its own logic only when it does not.
 */
package com.evtanix.ifind.market.detail.fund.retrieval.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class FundSearchModel : NewBaseResponseModel<List<FundSearchModel.Data>>() {

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {

        @Json(name = "item")
        @SerializedName("item")
        var item: String? = null

        @Json(name = "itemDisplay")
        @SerializedName("itemDisplay")
        var itemDisplay: String? = null

        @Json(name = "sort")
        @SerializedName("sort")
        var sort: String? = null

        @Json(name = "source")
        @SerializedName("source")
        var source: String? = null

        @Json(name = "type")
        @SerializedName("type")
        var type: String? = null

        /**
         * Returns a new Data every time, never null, and fills only item and source. Example:
         * "F1|OF" is split on the separator as plain text (Kotlin's split with a String argument
         * does not treat it as a regex), giving two parts, so item is "F1" and source is "OF".
         * Null input, "F1" (one part) and "F1|OF|X" (three parts) all give a Data whose fields are
         * all null.
         */
        fun assembleModel(str: String?): Data {
            if (changeQuickRedirect != null) {
                val proxy = PatchProxy.proxy(arrayOf<Any?>(str), this, changeQuickRedirect, false, 73387, arrayOf(String::class.java), Data::class.java)
                if (proxy.isSupported) {
                    return proxy.result as Data
                }
            }
            val data = Data()
            // Expected form: "<item>|<source>"
            val split = str?.split(splitLine)
            if (split != null && split.size == splitNum) {
                data.item = split[0]
                data.source = split[1]
            }
            return data
        }

        override fun toString(): String {
            if (changeQuickRedirect != null) {
                val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73386, arrayOf(), String::class.java)
                if (proxy.isSupported) {
                    return proxy.result as String
                }
            }
            // Works as the inverse of assembleModel, but only for item and source. A null field is
            // written as the text null, so assembleModel would read it back as the string "null".
            return "$item$splitLine$source"
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        private const val SPILT_LINE = "|"
        private const val SPILT_NUM = 2
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Both getters return the constants unless a patch supplies other values, and
         * assembleModel and toString read them on every call.
         */
        val splitNum: Int
            get() {
                if (changeQuickRedirect != null) {
                    val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73385, arrayOf(), Int::class.java)
                    if (proxy.isSupported) {
                        return (proxy.result as Int)
                    }
                }
                return SPILT_NUM
            }

        val splitLine: String
            get() {
                if (changeQuickRedirect != null) {
                    val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73384, arrayOf(), String::class.java)
                    if (proxy.isSupported) {
                        return proxy.result as String
                    }
                }
                return SPILT_LINE
            }
    }
}
