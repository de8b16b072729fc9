/*
 * One tab of the page config, with its controller name, title, behavior, visibility flag and the
 * column beans it contains; columns stays null until assigned.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect

class EconomicCalendarTabBean {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var id: String? = null
    var moduleCtrl: String? = null
    var title: String? = null
    var behavior: String? = null //切换tab的交互控制
    var visible: Boolean = false
    var columns: List<EconomicCalendarColumnBean>? = null
}
