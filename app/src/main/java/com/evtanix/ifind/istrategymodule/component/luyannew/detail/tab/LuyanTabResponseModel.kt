/*
 * Holds the tab-config response: NewBaseResponseModel supplies the envelope and Data carries the
 * list of tab entries. Each TabConfigModel field has a Gson and a Moshi name annotation with the
 * same key, so either library maps the same JSON onto it.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.tab

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *    desc   : 路演 Tab 请求返回结果
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class LuyanTabResponseModel : NewBaseResponseModel<LuyanTabResponseModel.Data>() {

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {
        /**
         * With no name annotation, the JSON key here is taken from the property name, "tabs".
         */
        var tabs: List<TabConfigModel>? = null

        @KeepNotProguard
        @JsonClass(generateAdapter = true)
        class TabConfigModel {
            @SerializedName("key")
            @Json(name = "key")
            var key: String? = null

            @SerializedName("webUrl")
            @Json(name = "webUrl")
            var webUrl: String? = null

            @SerializedName("type")
            @Json(name = "type")
            var type: String? = null

            @SerializedName("title")
            @Json(name = "title")
            var title: String? = null
        }
    }

}
