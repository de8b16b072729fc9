/*
 * Functional interface, so a lambda can supply the history view height.
 */
package com.evtanix.android.biz_quote.indicator_api.multiple.ab

/**
 * 历史视图高度计算
 */
fun interface IHistoryViewHeightCalculate {
    fun calculateHeight(): Int
}
