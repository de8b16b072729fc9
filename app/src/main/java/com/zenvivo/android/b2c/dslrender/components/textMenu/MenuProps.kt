/*
 * Gson model for a text menu's shared styling and its entries. validItems gives the entries left
 * after user matching, and toString prints the props as JSON through GsonUtil.
 */
package com.zenvivo.android.b2c.dslrender.components.textMenu

import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.dslrender.model.Theme
import com.zenvivo.android.b2c.dslrender.render.utility.GsonUtil
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider

data class MenuProps(
    @SerializedName("textSize") val textSize: String?,
    @SerializedName("textColor") val textColor: Theme?,
    @SerializedName("column") val column: String?,
    @SerializedName("textBorder") val textBorder: Theme?,
    @SerializedName("textBorderWidth") val textBorderWidth: String?,
    @SerializedName("subTextSize") val subTextSize: String? = null,
    @SerializedName("itemBackgroundColor") val itemBackGroundColor: Theme? = null,
    @SerializedName("itemCornerRadius") val itemCornerRadius: String?,
    @SerializedName("items") val items: List<Item>?,
) {
    /**
     * Filters again on every access rather than caching; a missing items array yields an empty
     * list, not null.
     */
    val validItems: List<Item>
        get() = items?.filter {
            DSLRenderProvider.matchUserId(it.userIdMatch)
        } ?: emptyList()

    override fun toString(): String {
        // Replaces the data-class default, so logging a MenuProps shows its JSON form.
        return GsonUtil.toJson(this)
    }
}
