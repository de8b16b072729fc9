/*
 * Router-registered page fragment for path ifind.id/5004 that inflates the
 * personal_collection_concept layout, with cbas id and title from FragmentInfo.
 */
package com.evtanix.android.component.mycollection

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.android.R
import com.evtanix.router.annotation.RouterUri

@RouterUri(path = ["ifind.id/5004"])
@FragmentInfo(cbasId = "gainian", title = "概念")
class EventDriveCollectionFragment : PageFragment() {

    override fun getLayoutResId() = R.layout.personal_collection_concept
}
