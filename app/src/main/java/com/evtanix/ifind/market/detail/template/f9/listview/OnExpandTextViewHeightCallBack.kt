/*
 * Lets a row report its height when fully expanded.
 */
package com.evtanix.ifind.market.detail.template.f9.listview

/**
 * 可以展开的textview 取到需要最大展示的时候的Height
 **/
interface OnExpandTextViewHeightCallBack {
    fun callBackMaxLinesHeight() :Int
}
