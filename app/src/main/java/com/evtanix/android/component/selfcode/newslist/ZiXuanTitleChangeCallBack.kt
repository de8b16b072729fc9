/*
 * Callback that receives an integer type when a title needs to change.
 */
package com.evtanix.android.component.selfcode.newslist

interface ZiXuanTitleChangeCallBack {
    fun titleNeedChange(type: Int)
}
