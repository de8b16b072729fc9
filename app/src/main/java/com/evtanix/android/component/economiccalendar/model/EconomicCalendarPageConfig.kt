/*
 * Page configuration made of optional version info, naming a client and a version string, plus a
 * nullable list of tabs, each described by an EconomicCalendarTabBean.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect

class EconomicCalendarPageConfig {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var version: Version? = null
    var tab: List<EconomicCalendarTabBean>? = null

    class Version {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        var client: String? = null
        var version: String? = null
    }
}
