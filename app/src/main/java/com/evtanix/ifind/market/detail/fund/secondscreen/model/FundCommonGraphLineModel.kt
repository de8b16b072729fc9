/*
 * Holds a fund graph-line response: NewBaseResponseModel carries a ResultBean as its data, and the
 * ResultBean holds GraphClassBean lists, keyed lists of GraphClassBean, and a table of string
 * lists. Each mapped field has both a Gson @SerializedName and a Moshi @Json with the same key, so
 * either library reads the same JSON. The Moshi adapters in this package build these beans one
 * field at a time.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList
import java.util.Hashtable

@JsonClass(generateAdapter = true)
@KeepNotProguard
class FundCommonGraphLineModel : NewBaseResponseModel<FundCommonGraphLineModel.ResultBean>() {
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class ResultBean {
        @SerializedName("totalPoint")
        @Json(name = "totalPoint")
        var totalPoint: Int? = null

        @SerializedName("graphClassList")
        @Json(name = "graphClassList")
        var graphClassList: List<GraphClassBean>? = null

        @SerializedName("baseIndex")
        @Json(name = "baseIndex")
        var baseIndex: Hashtable<String, ArrayList<GraphClassBean>>? = null

        /**
         * dataTable starts as an empty Hashtable rather than null, so a ResultBean made by its
         * constructor has an empty table when nothing is assigned.
         */
        @SerializedName("dataTable")
        @Json(name = "dataTable")
        var dataTable: Hashtable<String, ArrayList<String>>? = Hashtable<String, ArrayList<String>>()
        /**
         * extTimeDate and legendTimeDate carry no JSON name annotations, so any mapping of them
         * uses the property names as written.
         */
        var extTimeDate: ArrayList<String>? = null
        var legendTimeDate: String? = null

        companion object {
            /**
             * Static field of the type that PatchProxy.proxy receives in this package's adapters.
             * Nothing shown here assigns it, so it stays null until something does.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class GraphClassBean {
        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        @SerializedName("value")
        @Json(name = "value")
        var value: String? = null

        @SerializedName("valueKey")
        @Json(name = "valueKey")
        var valueKey: String? = null

        @SerializedName("thscode")
        @Json(name = "thscode")
        var thscode: String? = null

        @SerializedName("sourceKey")
        @Json(name = "sourceKey")
        var sourceKey: String? = null

        @SerializedName("showStatus")
        @Json(name = "showStatus")
        var showStatus: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
