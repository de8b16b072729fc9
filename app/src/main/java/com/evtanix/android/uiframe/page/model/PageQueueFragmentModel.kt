/*
 * A plain mutable record for one page entry: two integer fields that start at zero and four
 * nullable values, with no behavior of its own.
 */
package com.evtanix.android.uiframe.page.model

import com.meituan.robust.ChangeQuickRedirect

class PageQueueFragmentModel {
    var index = 0
    var count = 0
    var payload: Any? = null
    var url: String? = null
    var title: String? = null
    var name: String? = null


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
