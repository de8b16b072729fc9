/*
 * Models a response whose payload is HttpData: dataIds maps integer keys to optional lists of
 * DataModel entries, each a color and value string pair, and extendIds maps strings to strings.
 * Each field carries both a Gson and a Moshi annotation naming the same JSON key, so either
 * library reads and writes the same shape, and @JsonClass lets Moshi find the adapter class named
 * after each type.
 */
package com.evtanix.android.ui.frameworkjson.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class HttpToHQModel : NewBaseResponseModel<HttpToHQModel.HttpData>() {

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class HttpData {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("dataIds")
        @Json(name = "dataIds")
        var dataIds: MutableMap<Int, MutableList<DataModel>?>? = null

        @SerializedName("extendIds")
        @Json(name = "extendIds")
        var extendIds: MutableMap<String, String>? = null
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class DataModel {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("color")
        @Json(name = "color")
        var color: String? = null

        @SerializedName("value")
        @Json(name = "value")
        var value: String? = null
    }
}
