/*
 * Hosts the ETF market page as a routed fragment whose inflated root view is itself a
 * MeiguETFPageLayout, and passes the host's lifecycle events on to that layout.
 * onContentViewCreated must run before any other member touches the two lateinit views, because
 * every later call reads them. The fragment registers with CommunicationService once the page is
 * inflated and unregisters when it is removed. While it is registered, each auth success reloads
 * the layout's data on the main thread. Tab clicks only scroll the outer container back to the
 * top.
 */
package com.evtanix.ifind.market.first.page

import android.view.View
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.android.component.listview.CompatNestedScrollView
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.MeiguETFPageLayout
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.middleware.session.AuthProcessListener
import com.evtanix.router.annotation.RouterUri

/**
 *    desc 美股ETF行情页面
 */
@PageInfoContent(pageInfoId = "Trends")
@FragmentInfo(cbasId = "etf", title = "ETF")
@RouterUri(path = ["ifind.id/2373"])
class MeiguETFPageFragment : HQTitleAbstractPageFragment(), Component, AuthProcessListener, ITabClick {
    private lateinit var meiguETFPageLayout: MeiguETFPageLayout
    private lateinit var outScrollView: CompatNestedScrollView

    override fun getLayoutResId(): Int = R.layout.hq_page_meigu_etf

    /**
     * Only pageId is filled in here; unlike the HangQing pages, no cards from the layout are
     * attached.
     */
    override fun getPageInfoModel(): PageInfoModel? {
        val infoModel = PageInfoModel()
        infoModel.pageId = CurPageInfoManager.getInstance().getPageInfoId(this)
        return infoModel
    }

    override fun onContentViewCreated(view: View) {
        outScrollView = view.findViewById(R.id.out_container)
        // The root view itself is cast, so the layout file's root element must be a
        // MeiguETFPageLayout or this throws ClassCastException.
        meiguETFPageLayout = view as MeiguETFPageLayout
    }

    override fun onPageFinishInflate() {
        val communicationService = CommunicationService.getInstance()
        if (communicationService != null) {
            communicationService.addAuthProcessListener(this)
        }
    }

    override fun onRemove() {
        super.onRemove()
        meiguETFPageLayout.onRemove()
        // Unregistering here stops later auth successes from calling requestDate on a layout whose
        // onRemove has already run.
        val communicationService = CommunicationService.getInstance()
        if (communicationService != null) {
            communicationService.removeAuthProcessListener(this)
        }
    }

    //  权限校验成功后回调
    override fun onAuthSuccess(isRefreshPassport: Boolean) {
        // isRefreshPassport is ignored, so every success reloads in the same way, and the reload
        // is posted to the main thread whatever thread the callback arrives on.
        GlobalHandler.runOnMain {
            requestData(this)
        }
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun getBottomVisible(): Boolean = true
    override fun parseRuntimeParam(eqParam: EQParam?) {

    }

    override fun onBackground() {
    }

    override fun onForeground() {
    }

    /**
     * The status overloads carry the layout's lifecycle, with super running first; the empty
     * no-arg overloads do nothing.
     */
    override fun onBackground(status: Int) {
        super.onBackground(status)
        meiguETFPageLayout.onBackground()
    }

    override fun onForeground(status: Int) {
        super.onForeground(status)
        meiguETFPageLayout.onForeground()
    }

    override fun onTabClick(oldIndex: Int, newIndex: Int) {
        // Both indices are ignored, so any tab click, even on the current tab, scrolls the outer
        // container to (0, 0).
        outScrollView.smoothScrollTo(0, 0)
    }


    companion object {
        private fun requestData(fragment: MeiguETFPageFragment) {
            fragment.meiguETFPageLayout.requestDate()
        }
    }
}
