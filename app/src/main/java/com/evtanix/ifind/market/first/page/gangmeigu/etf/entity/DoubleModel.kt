/*
 * Models a filter group mapped by Gson, with a title and a list of child options, plus helpers
 * that keep an id list and the children's checked state in step. uncheckLeftChild clears the first
 * checked child of button type 1000. checkFirstEmptyChild checks the first unchecked child of that
 * type, but only while the id list is empty. updateId and removeId add ids to or drop ids from the
 * caller's list.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.entity

import com.google.gson.annotations.SerializedName

class DoubleModel {
    @SerializedName("left_index")
    var leftIndex: Int = 0

    @SerializedName("title")
    var title: String = ""

    @SerializedName("isCheck")
    var isCheck: Boolean = false

    @SerializedName("childList")
    var childList: List<Child>? = null

    constructor(
        leftIndex: Int,
        title: String,
        isCheck: Boolean = false,
        childList: List<Child>? = null
    ) {
        this.leftIndex = leftIndex
        this.title = title
        this.isCheck = isCheck
        this.childList = childList
    }

    /**
     * Data-class equality compares all six fields, including the mutable isChildChecked and
     * childId, so toggling a child changes what it equals.
     */
    data class Child(
        val typeIndex: Int = 0,
        val typeBelong: String? = null,
        val childTitle: String = "",
        var isChildChecked: Boolean = false,
        val buttonType: Int = -1,
        var childId: Int = 0
    )

    fun uncheckLeftChild(childList: List<Child>?) {
        val leftChild = childList?.firstOrNull {
            it.buttonType == 1000 && it.isChildChecked
        }
        leftChild?.isChildChecked = false
    }

    fun checkFirstEmptyChild(ids: MutableList<Int>, childList: List<Child>?) {
        // Any id already present leaves the children untouched.
        if (!ids.isEmpty()) {
            return
        }

        val firstChild = childList?.firstOrNull {
            it.buttonType == 1000 && !it.isChildChecked
        }
        firstChild?.isChildChecked = true
    }

    /**
     * Adds only positive, absent ids when checked; a duplicate check is a no-op, and any other
     * call removes the id.
     */
    fun updateId(ids: MutableList<Int>, id: Int, isChecked: Boolean) {
        if (isChecked && id > 0 && !ids.contains(id)) {
            ids.add(id)
        } else if (!isChecked || id <= 0) {
            ids.remove(id)
        }
    }

    fun removeId(ids: MutableList<Int>, id: Int, isChecked: Boolean) {
        // Removes the id only when isChecked is true and the id is positive; every other call
        // leaves ids unchanged.
        if (isChecked && id > 0) {
            if (ids.contains(id)) {
                ids.remove(id)
            }
        }
    }
}
