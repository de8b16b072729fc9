/*
 * Fragment reached through the route path in its annotation. On each resume it fills the app title
 * bar with the localized center title and hides the bar's left side.
 */
package com.evtanix.android.component.zixun

import com.evtanix.android.ui.PageQueueEditableFragment
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@FragmentInfo(cbasId = "zixun", title = "资讯中心")
@RouterUri(
        path = ["ifind.id/2690"],
)
class ZixunCenterPageQueueFragment: PageQueueEditableFragment() {

    override fun onResume() {
        // If a redirect held in changeQuickRedirect claims this call, the whole body is skipped,
        // including super.onResume.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 38873, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        val struct: TitleBarStruct = TitleBarStruct()
        struct.title = ResFinder.getStringResource(context, R.string.ifind_string_zixun_center_title)
        struct.isTitleBarLeftVisible = false
        (AppProvider.instance.getTitleBar(requireContext()) as TitleBar)
            .setTitleBarStruct(struct, struct.title)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
