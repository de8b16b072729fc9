/*
 * Hosts the ETF market page, whose root view is a MeiguETFPageLayout, and passes screen lifecycle
 * and auth events on to that layout. It subscribes to authentication callbacks once inflated and
 * unsubscribes on removal, reloading data after a successful auth. A tab click scrolls the outer
 * container back to the top.
 */
package com.evtanix.ifind.market.first.page

import android.view.View
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.android.component.listview.CompatNestedScrollView
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.MeiguETFPageLayout
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.middleware.session.AuthProcessListener

@PageInfoContent(pageInfoId = "Trends")
class MeiguETFPage : HQTitleAbstractPage(), Component, AuthProcessListener, ITabClick {
    /**
     * The same object as the content view, assigned in onContentViewCreated; any callback that
     * uses it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var meiguETFPageLayout: MeiguETFPageLayout
    private lateinit var outScrollView: CompatNestedScrollView

    override fun getLayoutResId(): Int {
        return R.layout.hq_page_meigu_etf
    }

    override fun getBottomVisible(): Boolean {
        return true
    }

    public override fun getPageInfoModel(): PageInfoModel? {
        val pageInfoModel = PageInfoModel()
        pageInfoModel.pageId = CurPageInfoManager.getInstance().getPageInfoId(this)
        return pageInfoModel
    }

    override fun onAuthSuccess(isRefreshPassport: Boolean) {
        // The reload is posted to the main thread, where the layout's views can be touched.
        GlobalHandler.runOnMain { meiguETFPageLayout.requestDate() }
    }

    /**
     * The no-argument foreground and background callbacks do nothing; the screen-id overloads
     * forward to the layout after the base class runs.
     */
    public override fun onBackground() {
    }

    public override fun onBackground(screenId: Int) {
        super.onBackground(screenId)
        meiguETFPageLayout.onBackground()
    }

    override fun onContentViewCreated(view: View) {
        outScrollView = view.findViewById(R.id.out_container)
        meiguETFPageLayout = view as MeiguETFPageLayout
    }

    public override fun onForeground() {
    }

    public override fun onForeground(screenId: Int) {
        super.onForeground(screenId)
        meiguETFPageLayout.onForeground()
    }

    override fun onPageFinishInflate() {
        val communicationService = CommunicationService.getInstance()
        // Registration here pairs with removal in onRemove, so the page hears auth results only
        // between inflate and removal.
        communicationService?.addAuthProcessListener(this)
    }

    /**
     * A null service instance skips unregistering, just as it skipped registering.
     */
    public override fun onRemove() {
        super.onRemove()
        meiguETFPageLayout.onRemove()
        val communicationService = CommunicationService.getInstance()
        communicationService?.removeAuthProcessListener(this)
    }

    override fun parseRuntimeParam(runtimeParam: EQParam?) {
    }

    override fun OnNotifyProcess(text: String?): Int {
        // Always returns 0, whatever the text.
        return 0
    }

    /**
     * Both positions are ignored; any tab click resets the outer scroll to the top.
     */
    override fun onTabClick(oldPostion: Int, newPosition: Int) {
        outScrollView.smoothScrollTo(0, 0)
    }
}
