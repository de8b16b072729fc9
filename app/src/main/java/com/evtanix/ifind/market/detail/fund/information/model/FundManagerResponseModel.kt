/*
 * Models the fund manager response: the base response type carries the list of FundManagerDataBean
 * records as its data, and each record holds one manager's fields as they arrive, mostly as
 * strings. Gson and Moshi annotations give both libraries the same keys.
 */
package com.evtanix.ifind.market.detail.fund.information.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class FundManagerResponseModel : NewBaseResponseModel<List<FundManagerResponseModel.FundManagerDataBean>>() {
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class FundManagerDataBean {
        @SerializedName("avator")
        @Json(name = "avator")
        var avator: String? = null

        @SerializedName("employmentDate")
        @Json(name = "employmentDate")
        var employmentDate: String? = null

        /**
         * The JSON key is "taurus" while the Kotlin property is isTaurus; null means the key was
         * absent or null.
         */
        @SerializedName("taurus")
        @Json(name = "taurus")
        var isTaurus: Boolean? = null

        @SerializedName("managerId")
        @Json(name = "managerId")
        var managerId: String? = null

        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        /**
         * Day counts and repay values stay strings, so any number formatting or parsing falls to
         * the code that reads them.
         */
        @SerializedName("totalWorkDays")
        @Json(name = "totalWorkDays")
        var totalWorkDays: String? = null

        @SerializedName("workDay")
        @Json(name = "workDay")
        var workDay: String? = null

        @SerializedName("workRepay")
        @Json(name = "workRepay")
        var workRepay: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
