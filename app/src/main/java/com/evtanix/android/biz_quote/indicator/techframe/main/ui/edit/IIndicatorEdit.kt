package com.evtanix.android.biz_quote.indicator.techframe.main.ui.edit

import com.evtanix.android.biz_quote.indicator.IndicatorItem

/**
 * Edits the visible indicator list; hidden items go to a black list and can be restored from it.
 */
interface IIndicatorEdit {

    /**
     * 隐藏指标
     * @return 隐藏指标的原index, -1表示没有可被删除的指标
     */
    fun hideIndicator(indicatorKey: String): Int

    /**
     * 移动指标
     * @return 是否移动成功
     */
    fun moveIndicator(from: Int, to: Int): Boolean

    /**
     * 恢复指标
     * @return 被恢复指标原来的index, -1表示没有可被恢复的指标
     */
    fun restoreIndicator(indicator: IndicatorItem): Int
}
