/*
 * Holds the JSON shape for a two-column list split into sections. Data carries a list of
 * IntervalTwoColumnListData, and each entry wraps one section's rows plus its header and footer
 * heights. The style type comes from TwoColumnListViewModel.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * description ：可间隔创建section 的左右两列的列表ViewModel
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class IntervalTwoColumnListViewModel :
    BaseListViewModel<TwoColumnListViewModel.Style, IntervalTwoColumnListViewModel.Data>() {

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data : BaseData() {

        @Json(name = "list")
        @SerializedName("list")
        var list: List<IntervalTwoColumnListData>? = null

        @Json(name = "reportValue")
        @SerializedName("reportValue")
        var reportValue: String? = null


        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class IntervalTwoColumnListData {

        @Json(name = "section")
        @SerializedName("section")
        var section: List<TwoColumnListViewModel.TwoColumnListData>? = null

        /**
         * This height is typed String while sectionHeaderHeight is Int, so the two heights need
         * separate handling when read.
         */
        @Json(name = "sectionFooterHeight")
        @SerializedName("sectionFooterHeight")
        var sectionFooterHeight: String? = null

        @Json(name = "sectionHeaderHeight")
        @SerializedName("sectionHeaderHeight")
        var sectionHeaderHeight: Int? = null


        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
