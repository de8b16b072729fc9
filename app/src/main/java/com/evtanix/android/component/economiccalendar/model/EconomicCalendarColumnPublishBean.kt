/*
 * Column bean holding items that each carry a name with a publish number and amount as strings;
 * assigning the list first asks PatchProxy.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class EconomicCalendarColumnPublishBean : EconomicCalendarColumnBean() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var items: List<Item> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 21083, arrayOf(MutableList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * All three fields come from the primary constructor, unlike the Dividend and NewStock items,
     * so every Item is built with explicit values, any of which may be null.
     */
    class Item(var name: String?, var publishNumber: String?, var publishAmount: String?) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
