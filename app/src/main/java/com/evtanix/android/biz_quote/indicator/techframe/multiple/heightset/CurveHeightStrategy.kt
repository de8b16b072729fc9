package com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset

/**
 * 视图区域大小策略
 */

interface CurveHeightStrategy {

    /**
     * 上视图最大高度
     */
    fun getTopHeight() : Float

    /**
     * 下视图最大高度
     */
    fun getBottomHeight() : Float

    /**
     * 大小区域的变化比例：上面比例，中间比例，下面比例
     */
    fun getHeights() : IntArray

    /**
     * 重新刷新
     */
    fun refresh()
}
