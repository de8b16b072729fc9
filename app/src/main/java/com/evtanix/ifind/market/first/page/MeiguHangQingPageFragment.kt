/*
 * Serves as the routed fragment counterpart of MeiguHangQingPage, using the same layout resource,
 * page-info cards, auth-listener span and foreground reload. It differs in its fragment base class
 * and in the router and fragment annotations. Every member that touches meiguHangQingPageLayout
 * relies on onContentViewCreated having run first, because the field is lateinit and is filled by
 * casting the inflated root view. Between onPageFinishInflate and onRemove, each auth success
 * posts a reload and a debug log to the main thread.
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
import com.evtanix.ifind.market.first.page.gangmeigu.MeiguHangQingPageLayout
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.session.AuthProcessListener
import com.evtanix.router.annotation.RouterUri

@PageInfoContent(pageInfoId = "Trends")
@FragmentInfo(cbasId = "meigu", title = "美股")
@RouterUri(path = ["ifind.id/2372"])
class MeiguHangQingPageFragment : HQTitleAbstractPageFragment(), Component, AuthProcessListener, ITabClick {

    private lateinit var meiguHangQingPageLayout: MeiguHangQingPageLayout

    override fun getLayoutResId(): Int = R.layout.hq_page_meigu_hangqing

    override fun getPageInfoModel(): PageInfoModel? {
        val infoModel = PageInfoModel()
        infoModel.pageId = CurPageInfoManager.getInstance().getPageInfoId(this)
        infoModel.cards = meiguHangQingPageLayout.getPageInfoModels()
        return infoModel
    }

    override fun onContentViewCreated(view: View) {
        // This throws ClassCastException unless hq_page_meigu_hangqing's root element is a
        // MeiguHangQingPageLayout.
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
        // After removal the service no longer calls back, so requestDate is never triggered on a
        // torn-down layout.
        val communicationService = CommunicationService.getInstance()
        if (communicationService != null) {
            communicationService.removeAuthProcessListener(this)
        }
    }

    //  权限校验成功后回调
    override fun onAuthSuccess(isRefreshPassport: Boolean) {

        // isRefreshPassport is ignored, and the reload always runs on the main thread whichever
        // thread delivers the callback.
        GlobalHandler.runOnMain {
            requestDataAfterAuth(this)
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
        // Data is fetched again on every foreground event, before the layout resumes its own
        // foreground work.
        meiguHangQingPageLayout.requestDate()
        meiguHangQingPageLayout.onForeground()

    }


    /**
     * The indices are unused, and scrolling is left to the layout's pageGoTop rather than to an
     * outer scroll view.
     */
    override fun onTabClick(oldIndex: Int, newIndex: Int) {
        meiguHangQingPageLayout.pageGoTop()
    }

    override fun getBottomVisible(): Boolean = true

    companion object {
        private fun requestDataAfterAuth(fragment: MeiguHangQingPageFragment) {
            fragment.meiguHangQingPageLayout.requestDate()
            // The tag is "MeiguHangQingPage" rather than this class's name, so logs from both page
            // variants share one tag.
            Log.debug("MeiguHangQingPage", "onAuthSuccess")
        }
    }
}
