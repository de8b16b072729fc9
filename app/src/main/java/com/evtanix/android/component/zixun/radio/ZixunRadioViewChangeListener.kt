/*
 * Callbacks that push the type, resource id, title, source and time strings to a view.
 */
package com.evtanix.android.component.zixun.radio

interface ZixunRadioViewChangeListener {
    fun setTypeText(typeText: String)

    fun setResId(resId: String)

    fun setTitleText(titleText: String)

    fun setSourceText(sourceText: String)

    fun setTimeText(timeText: String)
}
