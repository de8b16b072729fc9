/*
 * Declares the tag list response, whose base response carries a List of TagBean as its payload.
 * Each TagBean holds a tag name, a node id and a point string. Gson and Moshi annotations name the
 * same JSON keys, so either library maps them the same way.
 */
package com.evtanix.android.component.newfirstpage.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 7*24标签列表响应数据
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class AllDayNewsTagResponseModel : NewBaseResponseModel<List<AllDayNewsTagResponseModel.TagBean>>() {

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class TagBean {

        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        @SerializedName("nodeid")
        @Json(name = "nodeid")
        var nodeId: String? = null

        /**
         * This property is non-null with an empty default, and the JSON key point maps to
         * cbasPoint.
         */
        @SerializedName("point")
        @Json(name = "point")
        var cbasPoint: String = ""
            set(value) {
                // When the patch claims the call, the setter returns and the new value is not
                // stored.
                if (PatchProxy.proxy(
                        arrayOf<Any>(value),
                        this,
                        changeQuickRedirect,
                        false,
                        27408,
                        arrayOf<Class<*>>(String::class.java),
                        Void.TYPE,
                    ).isSupported
                ) {
                    return
                }
                field = value
            }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
