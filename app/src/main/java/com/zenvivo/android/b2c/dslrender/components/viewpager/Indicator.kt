/*
 * Gson model for a pager indicator: a position text plus Theme values for the selected and
 * unselected colors. Each field is nullable and read only through its getter.
 */
package com.zenvivo.android.b2c.dslrender.components.viewpager

import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.dslrender.model.Theme

data class Indicator(
    @SerializedName("position")
   private val position: String? = "",
    @SerializedName("unSelectColor")
    private val unSelectColor: Theme? = null,
    @SerializedName("selectColor")
    private val selectColor: Theme? = null,
) {
    fun getPositionText(): String? {
        return position
    }

    fun getUnSelectColorOrNull(): Theme? {
        return unSelectColor
    }

    fun getSelectColorOrNull(): Theme? {
        return selectColor
    }
}
