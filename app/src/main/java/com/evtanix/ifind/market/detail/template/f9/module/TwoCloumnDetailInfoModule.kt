/*
 * Holds five optional detail texts: introduce, nationality, education, employment date and detail.
 * Each one starts as an empty string rather than null.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.meituan.robust.ChangeQuickRedirect

class TwoCloumnDetailInfoModule {

    var introduce:String? = ""
    var nationality:String? = ""
    var education:String? = ""
    var employmentDate:String? = ""
    var detail:String? = ""


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
