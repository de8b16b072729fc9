/*
 * Column bean whose items pair a stock code and name with a content string; replacing the list
 * goes through the same PatchProxy gate as the sibling beans.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 除权除息
 */
class EconomicCalendarColumnDividendBean : EconomicCalendarColumnBean() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var items: List<Item> = ArrayList()
        set(value) {
            // Refers to this class's own companion changeQuickRedirect, which shadows the base
            // class's field of the same name; a supported result skips the assignment.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 21081, arrayOf(MutableList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    class Item {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        var stockCode: String? = null //股票代码
        var stockName: String? = null //股票简称
        var content: String? = null
    }
}
