/*
 * Describes a page's tabs as Moshi and Gson read them from JSON. A PageModel holds a list of
 * TabBean, a TabBean may hold Params, and Params may hold another TabBean list, so tabs can nest
 * to any depth. Every JSON-backed field is nullable and starts at null, so a missing key leaves it
 * null.
 */
package com.evtanix.android.component.hangqingcenter.marketpage.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@KeepNotProguard
@JsonClass(generateAdapter = true)
class PageModel {
    @Json(name = "tabs")
    @SerializedName("tabs")
    var tabs: List<TabBean>? = null

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class TabBean {
        @Json(name = "id")
        @SerializedName("id")
        var id: Int? = null

        @Json(name = "title")
        @SerializedName("title")
        var title: String? = null

        @Json(name = "key")
        @SerializedName("key")
        var key: String? = null

        @Json(name = "pageId")
        @SerializedName("pageId")
        var pageId: Int? = null

        @Json(name = "params")
        @SerializedName("params")
        var params: Params? = null

        /**
         * Has no JSON name annotation, so JSON uses the property name; it starts false and stays
         * false when the key is absent.
         */
        var longClickShake: Boolean = false
        var longClickLarge: Boolean = false

        constructor()
        constructor(title: String?) {
            this.title = title
        }

    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Params : Serializable {
        @Json(name = "pageInfoId")
        @SerializedName("pageInfoId")
        var pageInfoId: String? = null

        @Json(name = "tabs")
        @SerializedName("tabs")
        var tabs: List<TabBean>? = null
    }
}
