/*
 * Page fragment routed at ifind.id/2011, titled 免责条款; PageFragment inflates the page_statement
 * layout returned by getLayoutResId.
 */
package com.evtanix.android.component

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.android.R
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(title = "免责条款", cbasId = "mianzetiaokuan")
@RouterUri(path = ["ifind.id/2011"])
class StatementViewFragment : PageFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.page_statement
    }
}
