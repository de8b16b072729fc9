/*
 * Column bean made of groups, each with a type code, title and content; reassigning the group list
 * or a group's type runs through PatchProxy, while construction sets type directly.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class EconomicCalendarColumnQuickViewBean : EconomicCalendarColumnBean() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var groups: List<Group> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 21084, arrayOf(MutableList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * type is a plain constructor parameter feeding the property below, so Group("1", t, c) stores
     * "1" without any PatchProxy call, but a later group.type = "0" does make one.
     */
    class Group(type: String, var title: String?, var content: String?) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
            /**
             * Type codes are strings, not ints, so checks must compare against these constants
             * with string equality.
             */
            const val TYPE_DEFAULT = "0"
            const val TYPE_LEFT_SINGLE = "1"
        }

        // the initializer writes the backing field directly, bypassing the setter
        var type: String = type
            set(value) {
                if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 21085, arrayOf(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }
    }
}
