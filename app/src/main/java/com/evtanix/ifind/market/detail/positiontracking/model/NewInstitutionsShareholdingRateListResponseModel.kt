/*
 * Models a response whose payload is one object that wraps a list of the same dated rate-and-price
 * rows, plus a unit string and a url string; every field is nullable and stays null when its key
 * is missing.
 */
package com.evtanix.ifind.market.detail.positiontracking.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json

@KeepNotProguard
class NewInstitutionsShareholdingRateListResponseModel :
        NewBaseResponseModel<NewInstitutionsShareholdingRateListResponseModel.DataBean>() {
    @KeepNotProguard
    class DataBean {
        //机构持股占流通股比例列表
        @Json(name = "items")
        @SerializedName("items")
        var items: List<Data>? = null
        @Json(name = "leftUnit")
        @SerializedName("leftUnit")
        var leftUnit: String? = null
        @Json(name = "url")
        @SerializedName("url")
        var url: String? = null

    }
    /**
     * Declares the same three keys as the row type in
     * InstitutionsShareholdingRateListResponseModel, but as a separate class.
     */
    @KeepNotProguard
    class Data {
        @Json(name = "date")
        @SerializedName("date")
        var date: String? = null

        @Json(name = "holdsRate")
        @SerializedName("holdsRate")
        var holdsRate: String? = null

        @Json(name = "stockPrice")
        @SerializedName("stockPrice")
        var stockPrice: String? = null
    }
}
