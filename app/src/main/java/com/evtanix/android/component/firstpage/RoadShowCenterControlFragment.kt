/*
 * A page fragment, declared through its FragmentInfo and RouterUri annotations, whose whole
 * content is the page_roadshow_center layout.
 */
package com.evtanix.android.component.firstpage

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.android.R
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect

@FragmentInfo(cbasId ="luyanzhongxin", title = "行业、市场、往期回顾")
@RouterUri(path = ["ifind.id/11010"])
class RoadShowCenterControlFragment : PageFragment() {
	override fun getLayoutResId(): Int {
		return R.layout.page_roadshow_center
	}

	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}
}
