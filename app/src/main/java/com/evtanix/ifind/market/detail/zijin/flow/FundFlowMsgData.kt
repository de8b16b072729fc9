/*
 * Models a fund-flow message response: the base response's payload is Data, which holds a list of
 * MsgData items and a trace id. Every field carries a Gson @SerializedName and a Moshi @Json with
 * the same snake_case key, so either library maps the same JSON, and @JsonClass(generateAdapter =
 * true) asks Moshi codegen for an adapter.
 */
package com.evtanix.ifind.market.detail.zijin.flow

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class FundFlowMsgData : NewBaseResponseModel<FundFlowMsgData.Data>() {

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        /**
         * The list sits under a second "data" key inside the payload, so the JSON path to it is
         * data.data.
         */
        @SerializedName("data")
        @Json(name = "data")
        var msgData: List<MsgData>? = null

        @SerializedName("trace_id")
        @Json(name = "trace_id")
        var traceId: String? = null

        /**
         * All fields are nullable strings defaulting to null, so a key missing from the JSON
         * leaves its field null.
         */
        @JsonClass(generateAdapter = true)
        @KeepNotProguard
        class MsgData {
            @SerializedName("content")
            @Json(name = "content")
            var content: String? = null

            @SerializedName("item_id")
            @Json(name = "item_id")
            var itemId: String? = null

            @SerializedName("item_name")
            @Json(name = "item_name")
            var itemName: String? = null

            @SerializedName("item_type")
            @Json(name = "item_type")
            var itemType: String? = null

            @SerializedName("recinfo")
            @Json(name = "recinfo")
            var recinfo: String? = null

            @SerializedName("result_tag")
            @Json(name = "result_tag")
            var resultTag: String? = null

            @SerializedName("stock")
            @Json(name = "stock")
            var stock: String? = null

            @SerializedName("template_id")
            @Json(name = "template_id")
            var templateId: String? = null

            @SerializedName("uid")
            @Json(name = "uid")
            var uid: String? = null
        }

    }
}
