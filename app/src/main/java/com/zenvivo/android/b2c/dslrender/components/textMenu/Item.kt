/*
 * Gson model for one text-menu entry. Several JSON keys differ from the property names, such as
 * androidUrl to url and iconUrl to icon, and border widths and corner radii arrive as strings.
 */
package com.zenvivo.android.b2c.dslrender.components.textMenu

import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.dslrender.model.Theme

data class Item(
    @SerializedName("text") val text: String,
    @SerializedName("androidUrl") val url: String,
    @SerializedName("iconUrl") val icon: Theme? = null,
    @SerializedName("subText") val subText: String? = null,
    @SerializedName("textBorder") val textBorder: Theme? = null,
    @SerializedName("textBorderWidth") val textBorderWidth: String? = null,
    @SerializedName("textColor") val textColor: Theme? = null,
    @SerializedName("userIdMatch") val userIdMatch: String? = null, //是否匹配userId
    @SerializedName("backgroundColor") val backGroundColor: Theme? = null,
    @SerializedName("cornerRadius") val cornerRadius: String?,
    @SerializedName("cbasId") val cbasId: String?,
    @SerializedName("toPageId") val toPageId: String?,
    @SerializedName("id") val id: String?,
)
