/*
 * Single callback that reports a module's new visibility as an int.
 */
package com.evtanix.android.biz_quote.dependproxy

/**
 *
 * 模块的显示以及隐藏的反馈.
 */
interface IVisibilityChangeListener {

    fun onVisibilityChanged(visibility: Int)
}
