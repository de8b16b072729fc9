/*
 * Describes a table response: a header list of column entries and a body of rows, where each row
 * maps string keys to string values. The whole payload is carried as the data of a
 * BaseResponseModel. Gson and Moshi annotations give every property the same JSON name, so both
 * libraries map the same keys.
 */
package com.evtanix.android.component.economiccalendar.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.BaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The data, errno and error properties that the JSON adapter fills come from BaseResponseModel,
 * with Data? as the payload type.
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class ECTableResponseModel : BaseResponseModel<ECTableResponseModel.Data?>() {
    /**
     *表头事件
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Head {
        @SerializedName(value = "name")
        @Json(name = "name")
        var name: String? = null

        /**
         *是否可排序，1可排序，其他不可排序
         */
        @SerializedName(value = "sort")
        @Json(name = "sort")
        var sort: String? = null

        @SerializedName(value = "type")
        @Json(name = "type")
        var type: String? = null
        /**
         * Sorting is supported only when sort is exactly "1", so null, "0", "" and " 1" all give
         * false. A supported PatchProxy result replaces this check.
         */
        fun isSupportSort(): Boolean {
            val params = arrayOfNulls<Any>(0)
            val patch = PatchProxy.proxy(
                params,
                this,
                changeQuickRedirect,
                false,
                21070,
                arrayOf<Class<*>?>(),
                java.lang.Boolean.TYPE
            )
            return if (patch.isSupported) {
                patch.result as Boolean
            } else {
                "1" == sort
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? =
                null
        }
    }

    /**
     *表数据事件
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {
        @SerializedName(value = "body")
        @Json(name = "body")
        var body: MutableList<Map<String, String>>? = null

        @SerializedName(value = "head")
        @Json(name = "head")
        var head: MutableList<Head>? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
