/*
 * Maps the router path "ifind.id/5503" to a page fragment whose only override supplies the
 * new_report_center_my_collection_view layout.
 */
package com.evtanix.ifind.researchreport.page

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.researchreport.R
import com.evtanix.router.annotation.RouterUri

@RouterUri(path = ["ifind.id/5503"])
@FragmentInfo(title = "研报", cbasId = "yanbao")
class ReportCenterMyCollectionViewFragment : PageFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.new_report_center_my_collection_view
    }


}
