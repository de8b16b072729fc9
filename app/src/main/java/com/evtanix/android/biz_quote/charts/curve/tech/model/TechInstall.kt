/*
 * Holds one technical indicator entry decoded from JSON by Gson, with each property bound to its
 * key through SerializedName. The permission flag arrives as a string under "isPm" and stays
 * private, so callers read it only as a Boolean through isPermission().
 */
package com.evtanix.android.biz_quote.charts.curve.tech.model

import com.google.gson.annotations.SerializedName

/**
 * Only id is var and can be reassigned after parsing. isPermission() compares case-sensitively, so
 * "False" or "0" still give true; only the exact string "false" gives false.
 */
data class TechInstall(
    @SerializedName(value = "id")
    var id: Int,
    @SerializedName(value = "name")
    val name: String?,
    @SerializedName(value = "instruction")
    val instruction: String?,
    @SerializedName(value = "uploaderId")
    val uploaderId: Int,
    @SerializedName(value = "uploaderName")
    val uploaderName: String?,
    @SerializedName(value = "uploadTime")
    val uploadTime: String?,
    @SerializedName(value = "nowVersion")
    val nowVersion: Float,
    @SerializedName(value = "labelId")
    val labelId: Int,
    @SerializedName(value = "labelName")
    val labelName: String?,
    @SerializedName(value = "discussNumber")
    val discussNumber: Int?,
    @SerializedName(value = "isSystem")
    val isSystem: Boolean,
    @SerializedName(value = "isFree")
    val isFree: Boolean,
    @SerializedName("isPm")
    private val isPermission: String,
    @SerializedName(value = "isFee")
    val isFee: Boolean,
    @SerializedName(value = "price")
    val price: Double?,
    @SerializedName(value = "buyDay")
    val buyDay: Int?,
    @SerializedName(value = "avgStar")
    val avgStar: Double?,
    @SerializedName(value = "hotVal")
    val hotVal: Int,
    @SerializedName(value = "installDate")
    val installDate: String?,
    @SerializedName(value = "marketList")
    val marketIdList: List<String>?
){
    // 只有值为"false"时无权限，为空时默认有权限
    fun isPermission(): Boolean = "false" != isPermission
}
