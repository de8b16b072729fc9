/*
 * Response model whose payload type is the nested Data class, with names mapped for both Gson and
 * Moshi.
 */
package com.evtanix.ifind.market.detail.fund.retrieval.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class FundResultModel : NewBaseResponseModel<FundResultModel.Data>() {
    /**
     * Both properties stay null when the response omits their keys; list stores each row as a map
     * from string key to string value.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {
        /**
         * 筛选字段
         */
        @SerializedName(value = "list")
        @Json(name = "list")
        var list: ArrayList<HashMap<String, String>>? = null

        /**
         * 总数据条数
         */
        @SerializedName(value = "totalNum")
        @Json(name = "totalNum")
        var totalNum: Int? = null

        /**
         * Robust patch hook, null by default.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
