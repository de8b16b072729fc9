/*
 * A single router-registered service that drives the page lifecycle for fragments and answers page
 * queries by delegating to global helpers. On foreground it logs timing, resets the page node,
 * installs title-bar and key-back handlers, then builds and sends an analytics jump model; after
 * foreground it sets the global background-request flag; before background it removes the handlers
 * it installed. Per-page state is not kept here: it lives in the fragment passed in or in static
 * holders such as MiddlewareProxy and HexinCBASUtil. Handlers installed on foreground stay active
 * until beforeOnBackground clears them, so these calls must arrive in that order.
 */
package com.evtanix.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment

import com.global.oem.servicecomponent.fragment_navigation.request.FragmentRequest
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.aime.viewmodel.AimeViewModel
import com.evtanix.android.component.hangqingcenter.marketpage.manager.MarketPageConfigManager
import com.evtanix.android.service.SelfListSyncManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.android.ui.Page
import com.evtanix.android.ui.PageQueueEditableFragment
import com.evtanix.android.uiframe.page.getPageTitle
import com.evtanix.android.uiframe.page.PageQueueFragment
import com.evtanix.android.uiframe.provider.IPageFragment
import com.evtanix.android.uiframe.provider.IPageService
import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.FragmentQueueBackListenerHelper
import com.evtanix.ifind.android.wxapi.WXUtil
import com.evtanix.ifind.screen.ScreenChangeManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.frame.ComponentContainer
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.KeyBackUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.frame.UIController
import com.evtanix.util.HexinCBASUtil
import com.evtanix.util.Log
import com.zenvivo.event_capture_api.event.Action
import com.sankuai.waimai.router.annotation.RouterService

import java.util.Vector

/**
 * Registered as a singleton, so one instance serves every fragment; every method works only on its
 * arguments or on global state.
 */
@RouterService(
        key = ["IPageService"],
        interfaces = [IPageService::class],
        singleton = true
)
class PageService : IPageService {

    companion object {
        const val TAG = "PageService"
        const val KEY_STOCK_INFO = "stock_info"
    }

    /**
     * Casts to Fragment, so callers must pass an IPageFragment that is a Fragment. The page's own
     * title is replaced by the queue's title when the direct parent is a PageQueueFragment. A
     * ComponentContainer's title struct is applied even if the title is empty; otherwise the bar
     * is only touched when a title exists. Nothing happens when there is no title bar.
     */
    private fun refreshTitleBar(iFragment: IPageFragment) {
        val fragment = iFragment as Fragment
        val titleBar = MiddlewareProxy.getTitleBar(fragment.context)
        if (titleBar != null) {
            var title = fragment.getPageTitle()
            if (fragment.parentFragment is PageQueueFragment) {
                val queueFrag = fragment.requireParentFragment()
                title = queueFrag.getPageTitle()
            }
            if (iFragment.componentContainer is ComponentContainer) {
                val container = iFragment.componentContainer as ComponentContainer
                titleBar.setTitleBarStruct(container.titleStruct, title)
            } else if (!TextUtils.isEmpty(title)) {
                titleBar.setTitleBarStruct(null, title)
            }

            // The container gets the first chance to consume back via onInnerBack; the global back
            // action runs only when there is no container or it declines.
            titleBar.setOnBackActionOnTopListener {
                val componentContainer: ComponentContainer? = iFragment.componentContainer as ComponentContainer?
                if (componentContainer == null || !componentContainer.onInnerBack()) {
                    MiddlewareProxy.performBackAction(fragment.context)
                }
            }
            // Returns true to consume the key. An editable page queue on top is asked first;
            // otherwise the result is the container's onInnerBack, or false when there is no
            // container.
            KeyBackUtil.setFallbackListener(object : KeyBackUtil.OnKeyBackListener {
                override fun onKeyBack(): Boolean {
                    val currentFragment = MiddlewareProxy.getCurrentFragment2()
                    if (currentFragment is PageQueueEditableFragment
                            && FragmentQueueBackListenerHelper.dispatchBack()) {
                        return true
                    }
                    val componentContainer: ComponentContainer? = iFragment.componentContainer as ComponentContainer?
                    return componentContainer != null && componentContainer.onInnerBack()
                }
            })
        }
    }

    private fun createBar(iFragment: IPageFragment) {
        refreshTitleBar(iFragment)
    }

    /**
     * Walks up the parent chain until some fragment's parent is a PageQueueFragment, stopping with
     * false once the parent is null. Example: A inside B inside queue Q checks A (parent B, no),
     * then B (parent Q), giving true.
     */
    private fun isInPageQueue(iFragment: Any?): Boolean {
        var ret = false
        if (iFragment is Fragment) {
            ret = if (iFragment.parentFragment is PageQueueFragment) {
                true
            } else {
                isInPageQueue(iFragment.parentFragment)
            }
        }
        return ret
    }

    /**
     * Pages inside a page queue send no event from here. The current jump model is reused if
     * present; otherwise a new one copies the web-origin flags from the pending target model.
     */
    fun doCbasOnForeground(iFragment: IPageFragment) {
        if (isInPageQueue(iFragment)) {
            return
        }
        val pageIdString: String? = null
        val instanceIsNull: Boolean = TextUtils.equals(pageIdString, null)
        val currentStockInfo = MiddlewareProxy.getCurrentStockInfo()
        var jumpModel = HexinCBASUtil.getCurrPageModel()
        if (jumpModel == null) {
            jumpModel = CbasJumpPageModel()
            val currentCbasModel = HexinCBASUtil.getToPageModel()
            if (currentCbasModel != null) {
                jumpModel.isFromClient2Web = currentCbasModel.isFromClient2Web
                jumpModel.setFromWeb(currentCbasModel.isFromWeb)
            }
        }
        jumpModel.setmFrameId("-1")
        if (jumpModel.getmCbasObj() == null) {
            if (!TextUtils.isEmpty(pageIdString)) {
                jumpModel.setmCbasObj(pageIdString)
            }
        }
        jumpModel.setmStockCode(currentStockInfo?.mStockCode)
        // Storing the model as current and clearing the target model means a pending target is
        // consumed by one foreground only.
        HexinCBASUtil.setCurrPageModel(jumpModel)
        HexinCBASUtil.setToPageModel(null)
        // The runtime data map is kept only when frame -1 counts as a web or special frame.
        if (!HexinCBASUtil.isWebFrameId(-1) && !HexinCBASUtil.isSpecialFrame(-1)) {
            HexinCBASUtil.setRuntimeDataMap(null)
        }
        // Compared against the previous page's model: a non-zero back type that moves from a
        // non-web frame to a web frame marks the jump as client-to-web.
        val backJumpModel = HexinCBASUtil.getLastPageModel()
        if (backJumpModel != null) {
            if (jumpModel.mBackType != 0 && !HexinCBASUtil.isWebFrameIdString(backJumpModel.getmFrameId()) && HexinCBASUtil.isWebFrameId(-1)) {
                jumpModel.isFromClient2Web = true
            }
            if (HexinCBASUtil.isWebFrameIdString(jumpModel.getmFrameId()) && TextUtils.equals(backJumpModel.getmFrameId(), "2790")) {
                // The stored KaiPing object is moved onto the previous model and then cleared, so
                // it is attached at most once.
                if (MiddlewareProxy.getRuntimeDataManager() != null && MiddlewareProxy.getRuntimeDataManager().getKaiPingCbas() != null) {
                    val cbasObject = MiddlewareProxy.getRuntimeDataManager().getKaiPingCbas()
                    backJumpModel.setmCbasObj(cbasObject)
                    MiddlewareProxy.getRuntimeDataManager().setKaiPingCbas(null)
                }
                jumpModel.isFromClient2Web = true
            }
        }
        // Ignored models send nothing; back type 0 sends a stock behaviour event, any other value
        // sends a back event carrying that type.
        if (!jumpModel.isIgnore) {
            val backStyle = jumpModel.mBackType
            if (backStyle == 0) {
                if (instanceIsNull) {
                    HexinCBASUtil.sendStockBehaviorCbas(null, currentStockInfo, true)
                } else {
                    HexinCBASUtil.sendStockBehaviorCbas(null, currentStockInfo, false)
                }
            } else {
                if (instanceIsNull) {
                    HexinCBASUtil.sendBackCbasWithStock(backStyle, null, currentStockInfo)
                } else {
                    HexinCBASUtil.sendBackCbasWithPage(backStyle, null, currentStockInfo, false)
                }
            }
        }
    }

    override fun getRootView(): View? {
        return null
    }

    override fun beforeDispatchParam(iFragment: IPageFragment) {
    }

    /**
     * The title bar and back handlers are installed before the analytics event is built.
     */
    override fun beforeOnForeground(iFragment: IPageFragment) {
        Log.speedLog(iFragment.getPageId(), -1, -1, 4, "PAGE_FOREGROUND")
        MiddlewareProxy.sendPageNode(null)
        createBar(iFragment)
        doCbasOnForeground(iFragment)
    }

    override fun afterOnForeground(iFragment: IPageFragment) {
        val currentPageId = iFragment.getPageId()
        iFragment.dispatchEvent(6)
        Log.verbose(TAG, "currentPageId:$currentPageId")
        // For these four page ids the global background-request flag is left as it was.
        when (currentPageId) {
            5229, 5231, 5233, 5234 -> {
                Log.verbose(TAG, "currentPageId is ThreeToOne")
            }
            else -> {
                Log.verbose(TAG, "currentPageId is not ThreeToOne")
                // Page 2201 forces background requests on while the self list is not yet synced;
                // every other case copies the fragment's own flag.
                if (!SelfListSyncManager.getInstance().isSynced() && currentPageId == 2201) {
                    Log.verbose(TAG, "currentPageId is self code")
                    MiddlewareProxy.setRequestInBackground(true)
                } else {
                    Log.verbose(TAG, "currentPageId is not self code")
                    MiddlewareProxy.setRequestInBackground(iFragment.isRequestInBackground())
                }
            }
        }
        // The fragment's flag is read above before being set to true here, so the global flag
        // reflects its value as of this foreground.
        iFragment.setRequestInBackground(true)
        if (WXUtil.getWxFlag()) {
            MiddlewareProxy.handleWeixinJump((iFragment as Fragment).context)
        }
        (iFragment as Fragment).activity?.let {
            AimeViewModel.getFromActivity(it).refresh()
        }
    }

    /**
     * Removes both handlers set in refreshTitleBar, so a backgrounded page no longer reacts to
     * back presses.
     */
    override fun beforeOnBackground(iFragment: IPageFragment) {
        MiddlewareProxy.getTitleBar((iFragment as Fragment).context)?.removeOnBackActionOnTopListener()
        KeyBackUtil.setFallbackListener(null)
    }

    override fun afterDispatchParam(iFragment: IPageFragment) {
    }

    /**
     * Only EQParam values are handled: the param is stamped with this page's id and then given to
     * each Component in the components Vector; other arguments and non-Component entries are
     * ignored.
     */
    override fun dispatchParam(iFragment: IPageFragment, any: Any) {
        if (any is EQParam) {
            Log.speedLog(iFragment.getPageId(), -1, -1, 2, "PAGE_DISPATCH_PARAM")
            val param = any
            param.pageId = iFragment.getPageId()
            if (iFragment.getComponents() is Vector<*>) {
                val components = iFragment.getComponents() as Vector<*>
                for (component in components) {
                    if (component is Component) {
                        component.parseRuntimeParam(param)
                    }
                }
            }
        }
    }

    /**
     * Only NetWorkClinet instances are asked to request; anything else is ignored.
     */
    override fun dispatchRequest(component: Any) {
        if (component is NetWorkClinet) {
            component.request()
        }
    }

    override fun getStockInfo(): com.evtanix.android.uiframe.page.model.EQBasicStockInfo? = null

    override fun getCBASId(): String? = null

    override fun getTitle(): String? = null

    override fun setStockInfo(stockInfo: com.evtanix.android.uiframe.page.model.EQBasicStockInfo?) {
        if (stockInfo is EQBasicStockInfo) {
            //donothing
        }
    }

    /**
     * Returns the globally current frame id rather than one tied to a particular fragment.
     */
    override fun getId(): Int {
        return MiddlewareProxy.getCurrentFrameId()
    }

    override fun getFragment(): Fragment? {
        return MiddlewareProxy.getCurrentFragment()
    }

    /**
     * In compat mode the current fragment's bar is rebuilt through the private overload; otherwise
     * the focused controller updates its own bar, and only if it is a Page.
     */
    override fun refreshTitleBar() {
        if (HexinUtils.needsCompatMode()) {
            val fragment:Fragment? = MiddlewareProxy.getCurrentFragment()
            if (fragment is IPageFragment) {
                refreshTitleBar(fragment)
            }
        } else {
            val controller: UIController? = MiddlewareProxy.getFocusController(true)
            if (controller != null && controller is Page) {
                controller.updateTitleBar()
            }
        }
    }

    override fun sendStandardCbas(cbasId: String, appendPageQueueTab: Boolean) {
        CBASUtil.sendCbasModel(CbasModel(1, cbasId, CbasJumpPageModel(appendPageQueueTab)))
    }

    override fun sendNewStandardCbas(cbasId: String, type: Int) {
        // Type 0 is sent as a show event; any other value as a click.
        NewCBASUtil.getInstance().sendEventById(cbasId, if (type == 0) Action.SHOW else Action.CLICK)
    }

    /**
     * Pops only in compat mode, to path "ifind.id/" plus the id, for example 2201 gives
     * "ifind.id/2201"; otherwise returns false without touching the stack.
     */
    override fun popTo(pageId: Int, inclusive: Boolean): Boolean {
        var successfullyHandled = false
        if (HexinUtils.needsCompatMode()) {
            FragmentRequest.newStackOperation().popToPath(MiddlewareProxy.getCurrentActivity(), "ifind.id/$pageId", inclusive)
            successfullyHandled = true
        }
        return successfullyHandled
    }

    /**
     * A null context returns false; otherwise the result is whatever the orientation change
     * reports for the context's activity.
     */
    override fun changeScreenOrientation(context: Context?, landscape: Boolean): Boolean {
        if (context == null) {
            return false
        }
        return ScreenChangeManager.getInstance()
            .changeActivityOrientation(ActivityUtil.getActivity(context), landscape)
    }
    override fun instantiateFragment(activity: Activity, pageId: Int): Fragment? {
        return RouterUtils.createFragment(activity, RouterUtils.buildRouterUri(pageId))
    }

    /**
     * False when there is no current fragment, no arguments or no "extra:landscape" entry.
     */
    override fun isFragmentLandscape(): Boolean {
        return MiddlewareProxy.getCurrentFragment()
            ?.arguments?.getBoolean("extra:landscape", false) ?: false
    }

    /**
     * The market config manager decides both the redirect and the returned handled flag.
     */
    override fun dealMarketJumpBundle(fragment: Fragment?, bundle: Bundle?, action: Any?): Boolean {
        return MarketPageConfigManager.instance.handleFrameRedirect(fragment, bundle, action)
    }
}
