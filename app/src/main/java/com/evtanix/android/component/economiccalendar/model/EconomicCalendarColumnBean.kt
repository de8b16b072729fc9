/*
 * Holds the fields every column bean in this package shares; the Closed, Dividend, NewStock,
 * Publish and QuickView beans extend it with their own lists.
 */
package com.evtanix.android.component.economiccalendar.model

import com.evtanix.android.component.economiccalendar.control.EconomicCalendarColumnCtrl
import com.meituan.robust.ChangeQuickRedirect

open class EconomicCalendarColumnBean {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    open var id: String? = null
    var moduleCtrl: String? = null //板块控制器类名
    var title: String? = null //板块标题
    var visible: Boolean = false //是否展示板块
    /**
     * Marks the JVM backing field transient, so serializers that honor that modifier never fill it
     * and it stays null until code assigns it.
     */
    @Transient
    var module: EconomicCalendarColumnCtrl? = null
}
