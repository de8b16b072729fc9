/*
 * Declares one contract: an implementer is handed a list of title strings.
 */
package com.evtanix.android.ui.frameworkjson.view

interface ITabSegment {
    fun setTitleList(titleList: List<String>)
}
