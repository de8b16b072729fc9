/*
 * Gson-mapped payload holding a mutable list of filter entries, each with an integer id, an
 * optional name and type string, and a check flag that defaults to false.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.entity

import com.google.gson.annotations.SerializedName

data class UsOutFilterTypeEntity(
    @SerializedName("list")
    var list: MutableList<ListBean>
) {
    data class ListBean(
        @SerializedName("id")
        var id: Int,
        @SerializedName("name")
        var name: String?,
        @SerializedName("type_pre_cbas")
        var typePreCbas: String?,
        @SerializedName("check")
        var check: Boolean = false,
    )
}
