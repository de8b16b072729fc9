/*
 * Holds one optional main indicator list and an ordered list of sub lists; clearEmpty and clone
 * both walk the two parts.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TechGroup(
    var main: TechList? = null,
    @SerializedName(value = "sub_group")
    val subGroup: MutableList<TechList> = arrayListOf()
) {
    fun clearEmpty() {
        main?.clearEmpty()
        // Gson may leave the list or its entries null
        if (!subGroup.isNullOrEmpty()) {
            for (item in subGroup) {
                item?.clearEmpty()
            }
        }
    }

    fun clone(): TechGroup {
        val copyMain = main?.clone()
        val copySubList = arrayListOf<TechList>()
        if (!subGroup.isNullOrEmpty()) {
            for (item in subGroup) {
                // A null sub entry becomes an empty TechList, so the copy keeps the original's
                // size and index order.
                copySubList.add(item?.clone() ?: TechList())
            }
        }
        return TechGroup(copyMain, copySubList)
    }
}
