/*
 * Column bean whose items hold four nullable strings describing an offering; the list setter
 * consults PatchProxy before the new list is stored.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 中签&中签率
 */
class EconomicCalendarColumnNewStockBean : EconomicCalendarColumnBean() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var items: List<Item> = ArrayList()
        set(value) {
            // The value is wrapped in an array and described by its Java List type; if isSupported
            // comes back true, the old list stays in place.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 21082, arrayOf(MutableList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    class Item {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        var title: String? = null //类型
        var label: String? = null //标签
        var count: String? = null //一签的申购数量
        /**
         * Count and price are kept as strings, so callers must parse them before doing any
         * arithmetic.
         */
        var price: String? = null //发行价格
    }
}
