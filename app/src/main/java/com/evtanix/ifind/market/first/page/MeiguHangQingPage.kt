/*
 * Wraps a MeiguHangQingPageLayout root view in a non-fragment page, reports page info that
 * includes the layout's cards, and drives the layout through lifecycle and auth events. The layout
 * reference is bound in onContentViewCreated and has to be set before getPageInfoModel, onRemove
 * or any other call that forwards to it. Auth listening lasts from onPageFinishInflate until
 * onRemove, and each success reloads the layout on the main thread and writes a debug log. Unlike
 * the ETF fragment, this page also reloads data every time it returns to the foreground, and it
 * leaves scroll-to-top to the layout.
 */
package com.evtanix.ifind.market.first.page

import android.view.View
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.MeiguHangQingPageLayout
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.session.AuthProcessListener

@PageInfoContent(pageInfoId = "Trends")
class MeiguHangQingPage : HQTitleAbstractPage(), Component, AuthProcessListener, ITabClick {
    private lateinit var meiguHangQingPageLayout: MeiguHangQingPageLayout

    override fun getLayoutResId(): Int = R.layout.hq_page_meigu_hangqing

    override fun getPageInfoModel(): PageInfoModel? {
        val infoModel = PageInfoModel()
        infoModel.pageId = CurPageInfoManager.getInstance().getPageInfoId(this)
        // The cards come from the layout, so this throws if it is called before
        // onContentViewCreated has bound the lateinit field.
        infoModel.cards = meiguHangQingPageLayout.getPageInfoModels()
        return infoModel
    }

    override fun onContentViewCreated(view: View) {
        // The inflated root must itself be a MeiguHangQingPageLayout, or this cast throws.
        meiguHangQingPageLayout = view as MeiguHangQingPageLayout
    }

    override fun onPageFinishInflate() {
        val communicationService = CommunicationService.getInstance()
        if (communicationService != null) {
            communicationService.addAuthProcessListener(this)
        }
    }

    override fun onRemove() {
        super.onRemove()
        meiguHangQingPageLayout.onRemove()
        val communicationService = CommunicationService.getInstance()
        // Unregistering stops later auth successes from reaching a layout that has already been
        // removed.
        if (communicationService != null) {
            communicationService.removeAuthProcessListener(this)
        }
    }

    //  权限校验成功后回调
    override fun onAuthSuccess(isRefreshPassport: Boolean) {
        // isRefreshPassport is not passed on, so a passport refresh and a plain success trigger
        // the same main-thread reload.
        GlobalHandler.runOnMain {
            refreshAfterAuth(this)
        }
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun parseRuntimeParam(eqParam: EQParam?) {

    }

    override fun onBackground() {
    }

    override fun onForeground() {
    }

    override fun onBackground(status: Int) {
        super.onBackground(status)
        meiguHangQingPageLayout.onBackground()
    }

    override fun onForeground(status: Int) {
        super.onForeground(status)
        // The reload comes before the layout's own onForeground, so every return to the foreground
        // fetches data again, not only the first one.
        meiguHangQingPageLayout.requestDate()
        meiguHangQingPageLayout.onForeground()

    }

    override fun onTabClick(oldIndex: Int, newIndex: Int) {
        // The indices are ignored, and any tab click asks the layout to scroll itself to the top.
        meiguHangQingPageLayout.pageGoTop()
    }

    override fun getBottomVisible(): Boolean = true

    companion object {
        private fun refreshAfterAuth(page: MeiguHangQingPage) {
            page.meiguHangQingPageLayout.requestDate()
            Log.debug("MeiguHangQingPage", "onAuthSuccess")
        }
    }
}
