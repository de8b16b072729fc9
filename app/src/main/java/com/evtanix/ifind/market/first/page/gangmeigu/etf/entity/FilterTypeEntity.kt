/*
 * Holds one JSON-mapped filter category with a numeric id, an optional name, a checked flag and
 * optional sub-type names.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.entity

import com.google.gson.annotations.SerializedName

class FilterTypeEntity (
    @SerializedName("type_id") var typeId:Int,
    @SerializedName("type_name") var typeName:String?,
    @SerializedName("isCheck") var isCheck: Boolean = false,
    @SerializedName("sub_type")var subType: List<String>?
){
    /**
     * A child option keyed by typeIndex; its checked flag starts false when built from Kotlin
     * code.
     */
    data class ChildFilterType(
        @SerializedName("type_index")var typeIndex:Int,
        @SerializedName("child_type_name")var childTypeName:String?,
        @SerializedName("isChildCheck")var isChildCheck:Boolean = false

    )
}
