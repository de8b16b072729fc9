/*
 * Plain holder for eight text fields about one person, from name and gender to education,
 * employment date and detail, each starting as an empty string rather than null.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.meituan.robust.ChangeQuickRedirect

class F9PersonalDetailInfo {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    var name: String? = ""
    var gender : String? = ""
    var birth : String? = ""
    var introduce : String? = ""
    var nationality : String? = ""
    var education : String? = ""
    var employmentDate : String? = ""
    var detail : String? = ""
}
