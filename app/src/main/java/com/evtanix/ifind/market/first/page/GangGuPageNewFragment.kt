/*
 * A fragment that hosts a GangGuPageLayout, routed at "ifind.id/2313". It passes lifecycle calls
 * on to the layout and requests data each time it comes to the foreground. Between onForeground
 * and onBackground it listens for authentication, so a completed login reloads the data. The title
 * bar is hidden.
 */
package com.evtanix.ifind.market.first.page

import android.view.View
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.GangGuPageLayout
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.middleware.session.AuthProcessListener
import com.evtanix.router.annotation.RouterUri

@PageInfoContent(pageInfoId = "HK_Trends")
@FragmentInfo(cbasId = "ganggu\$marketGangGu", title = "港股")
@RouterUri(path = ["ifind.id/2313"])
class GangGuPageNewFragment  : HQTitleAbstractPageFragment(), Component, AuthProcessListener, ITabClick {
    /**
     * Reading this before onContentViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var gangGuLayout: GangGuPageLayout

    override fun parseRuntimeParam(param: EQParam?) {}

    override fun onContentViewCreated(view: View) {
        // Throws ClassCastException if the inflated root is not a GangGuPageLayout.
        gangGuLayout = view as GangGuPageLayout
    }

    override fun getLayoutResId(): Int = R.layout.hq_page_ganggu_new

    override fun onForeground(type: Int) {
        super.onForeground(type)
        gangGuLayout.requestDate()
        gangGuLayout.onForeground()
        // Registration is undone in onBackground, so auth callbacks arrive only while the fragment
        // is foregrounded.
        CommunicationService.getInstance()?.addAuthProcessListener(this)
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        gangGuLayout.onBackground()
        CommunicationService.getInstance()?.removeAuthProcessListener(this)
    }

    override fun onRemove() {
        super.onRemove()
        gangGuLayout.onRemove()
    }

    override fun onBackground() {}

    override fun onForeground() {}

    override fun onPageFinishInflate() {}

    /**
     * Always returns 0, whatever the url.
     */
    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun onTabClick(old: Int, newIndex: Int) {
        gangGuLayout.moveToTop()
    }

    override fun getBottomVisible(): Boolean {
        return true
    }

    override fun onAuthSuccess(isRefreshPassport: Boolean) {
        // Reload the data once authentication has completed
        GlobalHandler.runOnMain {
            // Posted through GlobalHandler.runOnMain so the layout request runs on the main
            // thread.
            gangGuLayout.requestDate()
        }
    }

    override fun getPageInfoModel(): PageInfoModel {
        val pageInfoModel = PageInfoModel()
        pageInfoModel.pageId = CurPageInfoManager.getInstance().getPageInfoId(this)
        pageInfoModel.cards = gangGuLayout.getPageInfoModels()
        return pageInfoModel
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        // A new TitleBarStruct with visibility off is returned instead of the superclass's, so no
        // title bar or right-side view is built.
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.setTitleBarVisible(false)
        return titleBarStruct
    }
}
