/*
 * Holds the parsed body of a quote detail response: the outer type fixes the base response's data
 * type to the nested Data class, and Data keeps the quote's fields as nullable properties. Each
 * Data property carries a Gson @SerializedName and a Moshi @Json name equal to the property name,
 * so either library maps the same JSON keys. With Moshi, the matching JsonAdapter classes do the
 * actual reading and writing.
 */
package com.evtanix.ifind.market.bond.model.level1quote

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This type only fixes the generic data type. The code, msg, subCode and subMsg properties that
 * its adapter reads and writes come from NewBaseResponseModel.
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class Level1QuoteDetailResponseModel : NewBaseResponseModel<Level1QuoteDetailResponseModel.Data>() {

    /**
     * Every property starts null, so a key missing from the JSON leaves null. All values,
     * including the expiry date, term and weekly change, stay as raw strings and are not parsed.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {

        @SerializedName("id")
        @Json(name = "id")
        var id: String? = null

        /**
         * 到期
         */
        @SerializedName("expiryDate")
        @Json(name = "expiryDate")
        var expiryDate: String? = null

        /**
         * 期限
         */
        @SerializedName("term")
        @Json(name = "term")
        var term: String? = null

        /**
         * Elements are Level1QuoteHistoryResponseModel.ColumnBean objects. The list stays null
         * when the key is absent.
         */
        @SerializedName("dataList")
        @Json(name = "dataList")
        var dataList: ArrayList<Level1QuoteHistoryResponseModel.ColumnBean>? = null

        /**
         * 	债券状态
         */
        @SerializedName("status")
        @Json(name = "status")
        var status: String? = null

        /**
         * 周涨幅
         */
        @SerializedName("week")
        @Json(name = "week")
        var week: String? = null

        /**
         * 机构简称
         */
        @SerializedName("orgAbbreviation")
        @Json(name = "orgAbbreviation")
        var orgAbbreviation: String? = null

        /**
         * 机构ID
         */
        @SerializedName("orgId")
        @Json(name = "orgId")
        var orgId: String? = null

        /**
         * 机构名称
         */
        @SerializedName("orgName")
        @Json(name = "orgName")
        var orgName: String? = null


        /**
         * 机构评级
         */
        @SerializedName("orgRating")
        @Json(name = "orgRating")
        var orgRating: String? = null

        /**
         * 机构评级描述
         */
        @SerializedName("orgRatingDesc")
        @Json(name = "orgRatingDesc")
        var orgRatingDesc: String? = null

        /**
         *机构类型
         */
        @SerializedName("orgTypeCode")
        @Json(name = "orgTypeCode")
        var orgTypeCode: String? = null

        // 	"投资于集体企业债券的机构"
        @SerializedName("orgTypeDesc")
        @Json(name = "orgTypeDesc")
        var orgTypeDesc: String? = null

        companion object {
            /**
             * A static, mutable hook field for the Robust patching library. It starts null, and
             * nothing in Data reads it.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
