/*
 * Holds a title with optional button and edit-text string lists; the getters return the
 * constructor values unchanged, nulls included.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model

data class FilterAllRightItemModel(val mTitle: String, val mBtnList: List<String>?, val mEditTextList: List<String>?) {
    val editTextListItems: List<String>?
        get() = mEditTextList

    val btnListItems: List<String>?
        get() = mBtnList

    val titleText: String
        get() = mTitle

}
