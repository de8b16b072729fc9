/*
 * Describes the stock labels response: the inherited envelope holds a Data object whose labels
 * list carries Label entries, each with label text and a color string. Each field has both a Gson
 * SerializedName and a Moshi Json name for the same key, so either library maps the same JSON.
 * JsonClass asks Moshi for generated adapters, and getDataList unwraps data.labels for callers of
 * the base type.
 */
package com.evtanix.ifind.market.detail.view.labels

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class StockLabelsResponseModel : NewBaseResponseModel<StockLabelsResponseModel.Data>() {

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        /**
         * The Gson and Moshi key names must be changed together, or the two libraries will read
         * different keys.
         */
        @SerializedName("labels")
        @Json(name = "labels")
        var labels: List<Label>? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Label {
        @SerializedName("label")
        @Json(name = "label")
        var label: String? = null

        @SerializedName("color")
        @Json(name = "color")
        var color: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Returns null when data is missing or has no labels; otherwise it returns the list exactly as
     * parsed, which may be empty.
     */
    override fun getDataList(): List<Label>? {
        // If PatchProxy reports the call as supported, its result is returned and the normal body
        // is skipped.
        val patch = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 78822, arrayOfNulls<Class<*>>(0), List::class.java)
        if (patch.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return patch.result as List<Label>?
        }
        return data?.labels
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
