/*
 * Wraps a GangGuPageLayout as a page. Lifecycle calls go on to the layout, and while the page is
 * in the foreground it listens for authentication so that a completed login reloads the layout's
 * data. The layout reference is set only in onContentViewCreated, so every other method that
 * touches it depends on that call coming first. The right side of the title bar is a view obtained
 * from HxModuleManager through a ModuleEvent. A MarketUtil flag picks between a search-only view
 * and a search-plus-refresh view, whose click handlers dispatch a logging event and a frame jump.
 */
package com.evtanix.ifind.market.first.page

import android.view.View
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.GangGuPageLayout
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.middleware.session.AuthProcessListener

@PageInfoContent(pageInfoId = "HK_Trends")
class GangGuPageNew : HQTitleAbstractPage(), Component, AuthProcessListener, ITabClick {
    /**
     * Reading this before onContentViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var gangGuLayout: GangGuPageLayout

    override fun parseRuntimeParam(param: EQParam?) {}

    override fun onContentViewCreated(view: View) {
        // Throws ClassCastException if the root of R.layout.hq_page_ganggu_new is not a
        // GangGuPageLayout.
        gangGuLayout = view as GangGuPageLayout
    }

    override fun getLayoutResId(): Int = R.layout.hq_page_ganggu_new

    override fun onForeground(type: Int) {
        super.onForeground(type)
        // Data is requested on every return to the foreground, before the layout's own
        // onForeground runs.
        gangGuLayout.requestDate()
        gangGuLayout.onForeground()
        // Paired with the removal in onBackground, so auth callbacks reach this page only while it
        // is foregrounded. The ?. call skips registration when getInstance() returns null.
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

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun onTabClick(old: Int, newIndex: Int) {
        // Both indices are ignored, so any tab click scrolls the layout back to the top.
        gangGuLayout.moveToTop()
    }

    override fun getBottomVisible(): Boolean {
        return true
    }

    override fun onAuthSuccess(isRefreshPassport: Boolean) {
        // Reload the data once authentication has completed
        GlobalHandler.runOnMain {
            // Runs through GlobalHandler.runOnMain so the layout request happens on the main
            // thread, whatever thread delivers the callback.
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
        val titleBarStruct = super.getTitleBarStruct()
        // Same as passing the flag straight through: true gives search plus refresh, false gives
        // search only.
        if(MarketUtil.isGangguTipForceOn()) {
            updateRightTitleView(titleBarStruct, true)
        } else {
            updateRightTitleView(titleBarStruct, false)
        }
        return titleBarStruct
    }

    // Puts either the plain search view or the search + refresh view on the right of the title bar
    private fun updateRightTitleView(titleBarStruct: TitleBarStruct, isVisible: Boolean) {
        if(!isVisible) {
            val eventSearch = ModuleEvent(7, "search_view")
            eventSearch.putExtra("get_view_context", context)
            eventSearch.putExtra("get_view_click_listener", View.OnClickListener { view ->
                    if (onBack()) {
                        return@OnClickListener
                    }
                    if (view.id == R.id.new_title_search) {
                        // Only this search-only path sends the "sousuo" event and passes 1 as the
                        // EQParam value; the other path passes null.
                        CBASUtil.sendCbas("sousuo")
                        val cbasJumpModel = CbasModel("stockSearch", CbasJumpPageModel("7340"))
                        // Type 4098 carries the logging model and type 4097 carries the frame
                        // jump; both go to the "ifind" module.
                        HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4098, cbasJumpModel))

                        val action = EQGotoFrameAction(1, 7340)
                        action.setParam(EQParam(189, 1))
                        HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4097, action))
                    }
            })
            eventSearch.putExtra("get_view_is_robot", true)
            // The cast throws if the module returns null or a non-View result.
            val viewSearch = HxModuleManager.getInstance().getResult("ifind", eventSearch) as View
            titleBarStruct.setRightView(viewSearch)
        } else {
            val searchTwo = ModuleEvent(7, "search_view_two")
            searchTwo.putExtra("get_view_context", getContext())
            searchTwo.putExtra("get_view_res_id", R.drawable.hkstockrefresh)
            searchTwo.putExtra("get_view_click_listener", View.OnClickListener { view ->
                if (onBack()) {
                    return@OnClickListener
                }
                if (view.id == R.id.title_bar_right1) {
                    // Refresh dispatches a string payload on the same 4098 type. Calling
                    // onForeground(256) then repeats the data request, the layout's onForeground
                    // and the auth-listener registration while the page is already visible.
                    HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4098, "2338.0.refresh"))
                    // Refresh by re-running the foreground logic
                    onForeground(256)
                } else if (view.id == R.id.new_title_search) {
                    val cbasJumpModel = CbasModel("stockSearch", CbasJumpPageModel("7340"))
                    HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4098, cbasJumpModel))

                    val action = EQGotoFrameAction(1, 7340)
                    action.setParam(EQParam(189, null))
                    HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4097, action))
                }
            })
            // A second listener key, handled here for the search id only, with the same dispatches
            // as the search branch above.
            searchTwo.putExtra("get_view_click_listener_1", View.OnClickListener { view ->
                if (onBack()) {
                    return@OnClickListener
                }
                if (view.id == R.id.new_title_search) {
                    val cbasJumpModel = CbasModel("stockSearch", CbasJumpPageModel("7340"))
                    HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4098, cbasJumpModel))

                    val action = EQGotoFrameAction(1, 7340)
                    action.setParam(EQParam(189, null))
                    HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4097, action))
                }
            })
            val viewTitle = HxModuleManager.getInstance().getResult("ifind", searchTwo) as View
            titleBarStruct.setRightView(viewTitle)
        }
    }
}
