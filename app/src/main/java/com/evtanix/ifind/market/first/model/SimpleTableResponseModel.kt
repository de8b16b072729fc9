/*
 * Declares the response wrapper for a paged table request. NewBaseResponseModel is parameterised
 * with the nested DataBean, which holds the paging counters and one SimpleTableCellDataModel
 * payload. Gson reads the fields through @SerializedName, and Moshi reads them through @Json and
 * its generated adapter; any field missing from the JSON stays null.
 */
package com.evtanix.ifind.market.first.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class SimpleTableResponseModel : NewBaseResponseModel<SimpleTableResponseModel.DataBean>() {

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class DataBean {

        @SerializedName("currentPage")
        @Json(name = "currentPage")
        var currentPage: Int? = null

        @SerializedName("data")
        @Json(name = "data")
        var data: SimpleTableCellDataModel? = null

        @SerializedName("pageSize")
        @Json(name = "pageSize")
        var pageSize: Int? = null

        @SerializedName("totalPage")
        @Json(name = "totalPage")
        var totalPage: Int? = null
    }

}
