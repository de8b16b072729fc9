/*
 * Column bean holding a list of items, each built from a title, location and reason, with a setter
 * that consults PatchProxy before storing the new list.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 休市预告
 */
class EconomicCalendarColumnClosedBean : EconomicCalendarColumnBean() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var items: List<Item> = ArrayList()
        set(value) {
            // When PatchProxy reports the call as supported, the setter returns early and items
            // keeps its previous list, for example the initial empty ArrayList.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 21080, arrayOf(MutableList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    class Item(var title: String?, var location: String?, var reason: String?) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
