/*
 * Callback contract for a navigation bar whose label animation reports when it finishes.
 */
package com.evtanix.android.biz_quote.dependproxy

interface IAnimationLabelNaviBar {

    /**
     * 动画结束监听
     */
    fun onAnimationEnd()
}
