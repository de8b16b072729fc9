/*
 * Moves one list element in place: for example, [A,B,C] with from 0 and to 2 becomes [B,C] and
 * then [B,C,A]. Indices out of range leave the list unchanged.
 */
package com.evtanix.android.biz_quote.indicator.techframe.main.ui.edit

object IndicatorEditHandler {

    /**
     * 移动指标
     * @return from 与 to 相同时为 false，否则为 true
     */
    fun <T> moveItem(list: MutableList<T>, from: Int, to: Int): Boolean {
        if (from == to) return false
        if (list.indices.contains(from) and list.indices.contains(to)) {
            val data = list.removeAt(from)
            list.add(to, data)
        }
        return true
    }
}
