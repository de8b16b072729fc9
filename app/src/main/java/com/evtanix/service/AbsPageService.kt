/*
 * Runs the lifecycle hooks that page fragments call when they come to the foreground, go to the
 * background, receive parameters and issue requests. Going to the foreground first updates the
 * CBAS page model and sends a stock behaviour or back event, then installs title-bar and key-back
 * listeners that give the page's onInnerBack the first chance at a back press. Going to the
 * background removes both listeners, so each foreground call should be matched by a background
 * call. Parameter dispatch stamps an EQParam with the page id and hands it to every Component in
 * the page. The class has no fields, so all shared state lives in the title bar, KeyBackUtil and
 * HexinCBASUtil.
 */
package com.evtanix.service

import android.app.Application
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.component.aime.viewmodel.AimeViewModel
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.android.ui.PageQueueEditableFragment
import com.evtanix.android.uiframe.page.PageQueueFragment
import com.evtanix.android.uiframe.page.getPageTitle
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.FragmentQueueBackListenerHelper
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.KeyBackUtil
import com.evtanix.ifind.uiframe.abs.provider.IAbsPageFragment
import com.evtanix.ifind.uiframe.abs.provider.IAbsPageService
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.HexinCBASUtil
import com.evtanix.util.Log
import com.sankuai.waimai.router.annotation.RouterService

import java.util.Vector

@RouterService(interfaces = [IAbsPageService::class], key = ["IAbsPageService"], singleton = true)
class AbsPageService : IAbsPageService {

    companion object {
        const val TAG = "AbsPage"
        const val KEY_STOCK_INFO = "stock_info"
    }

    override fun getApplication(): Application? {
        return HexinApplication.getApplication()
    }


    /**
     * Walks up the parent chain recursively and returns true as soon as some ancestor is a
     * PageQueueFragment. It returns false once the parent is no longer a Fragment, which includes
     * the null parent at the top; for example, page, then host, then PageQueueFragment gives true
     * after two steps.
     */
    private fun isInPageQueue(fragment: Any?): Boolean {
        if (fragment is Fragment) {
            if (fragment.getParentFragment() is PageQueueFragment) {
                return true
            }
            return isInPageQueue(fragment.getParentFragment())
        }
        return false
    }

    /**
     * Requires iFragment to be a Fragment and, inside the listeners, an AbstractPageFragment; any
     * other type makes the cast throw ClassCastException.
     */
    private fun refreshTitle(iFragment: IAbsPageFragment) {
        var fragment = iFragment as Fragment

        var titleBar: TitleBar? = MiddlewareProxy.getTitleBar(fragment.getContext())

        titleBar?.setTitleBarStruct(
            iFragment.getTitleBar(), fragment.getPageTitle()
        )
        // The generic back action runs only when the page's onInnerBack returns false.
        titleBar?.setOnBackActionOnTopListener {
            if ((iFragment as AbstractPageFragment).onInnerBack()) {
                return@setOnBackActionOnTopListener
            }
            MiddlewareProxy.performBackAction(iFragment.getContext())
        }
        // The fallback returns true when the back press is consumed, so default handling is
        // skipped. An editable page queue gets the press first through
        // FragmentQueueBackListenerHelper, then the page's onInnerBack; KeyBackUtil holds a single
        // listener, so each foreground page replaces the previous one.
        KeyBackUtil.setFallbackListener {
            // 当前为可编辑的页面队列时，优先交给队列处理返回
            if (MiddlewareProxy.getCurrentFragment2() is PageQueueEditableFragment) {
                if (FragmentQueueBackListenerHelper.dispatchBack()) {
                    return@setFallbackListener true
                }
            }
            // AbstractPageFragment 中含有onInnerBack函数
            return@setFallbackListener (iFragment as AbstractPageFragment?)?.onInnerBack() == true
        }
    }

    override fun beforeOnForeground(iFragment: IAbsPageFragment) {
        doCbasOnForeground(iFragment)
        refreshTitle(iFragment)
    }

    override fun afterOnForeground(iFragment: IAbsPageFragment) {
        val activity = (iFragment as Fragment).activity
        activity?.let {
            AimeViewModel.getFromActivity(it).refresh()
        }

    }

    /**
     * Clears what refreshTitle installed so a page in the background stops handling back presses;
     * the next foreground call must install the listeners again.
     */
    override fun beforeOnBackground(iFragment: IAbsPageFragment) {
        val titleBar: TitleBar? = MiddlewareProxy.getTitleBar((iFragment as Fragment).context)
        titleBar?.removeOnBackActionOnTopListener()
        KeyBackUtil.setFallbackListener(null)
    }

    override fun beforeDispatchParam(iFragment: IAbsPageFragment) {

    }

    /**
     * Only EQParam is handled; any other value, including null, is ignored. The same param object
     * is changed in place: its pageId is overwritten with this page's id before each Component
     * parses it. A component list that is not a Vector is skipped.
     */
    override fun dispatchParam(iFragment: IAbsPageFragment, param: Any?) {
        if (param is EQParam) {
            Log.speedLog(iFragment.getPageId(), -1, -1, 2, "PAGE_DISPATCH_PARAM")
            (param).pageId = iFragment.getPageId()
            val components = iFragment.getComponents()
            if (components is Vector<*>) {
                for (o: Any? in components) {
                    if (o is Component) {
                        (o).parseRuntimeParam(param)
                    }
                }
            }
        }
    }

    override fun afterDispatchParam(iFragment: IAbsPageFragment) {

    }

    /**
     * Only components that implement NetWorkClinet are asked to request; anything else is ignored
     * without error.
     */
    override fun dispatchRequest(component: Any) {
        if (component is NetWorkClinet) {
            component.request()
        }
    }

    /**
     * Pages inside a page queue return early and send no event from here.
     */
    fun doCbasOnForeground(iFragment: IAbsPageFragment) {
        if (isInPageQueue(iFragment)) {
            // 位于pagequeue中时不在此处理cbas
            return
        }

        var isHXFlag: Boolean = TextUtils.equals("", "")
        var stock: EQBasicStockInfo? =
            MiddlewareProxy.getStockFromFragment(iFragment as Fragment)
        // Reuses the current page model when there is one. Otherwise it creates a new model that
        // copies the client-to-web and from-web flags from the pending target model, so the
        // direction of the jump that opened this page is kept.
        var pageModel: CbasJumpPageModel? = HexinCBASUtil.getCurrPageModel()
        if (pageModel == null) {
            pageModel = CbasJumpPageModel()
            var lastModel: CbasJumpPageModel? = HexinCBASUtil.getToPageModel()
            if (lastModel != null) {
                pageModel.isFromClient2Web = lastModel.isFromClient2Web
                pageModel.setFromWeb(lastModel.isFromWeb())
            }
        }
        pageModel.setmFrameId((-1).toString())
        if (pageModel.getmCbasObj() == null && !TextUtils.isEmpty("")) {
            var tmpPageId: String? = ""
            pageModel.setmCbasObj((if (!tmpPageId!!.startsWith("af_") && tmpPageId != "") "af_" + tmpPageId else tmpPageId))
        }
        pageModel.setmStockCode(if (stock != null) stock.mStockCode else null)
        // The model becomes current and the pending target model is cleared, so a later page does
        // not inherit it.
        HexinCBASUtil.setCurrPageModel(pageModel)
        HexinCBASUtil.setToPageModel(null)
        // The runtime data map is reset unless HexinCBASUtil treats frame -1 as a web frame or a
        // special frame.
        if (!HexinCBASUtil.isWebFrameId(-1) && !HexinCBASUtil.isSpecialFrame(
                -1
            )
        ) {
            HexinCBASUtil.setRuntimeDataMap(null)
        }
        var lastModel: CbasJumpPageModel? = HexinCBASUtil.getLastPageModel()
        if (lastModel != null) {
            // A back navigation (non-zero mBackType) from a non-web frame into a web frame marks
            // this page as reached from client to web.
            if (pageModel.mBackType != 0 && !HexinCBASUtil.isWebFrameIdString(
                    lastModel.getmFrameId()
                ) && HexinCBASUtil.isWebFrameId(-1)
            ) {
                pageModel.isFromClient2Web = true
            }
            // When this page's frame is a web frame and the last page's frame id is "2790", the
            // pending kaiPingCbas value moves onto the last model. It is then cleared so it is
            // attached only once.
            if (HexinCBASUtil.isWebFrameIdString(pageModel.getmFrameId())
                && TextUtils.equals(
                    lastModel.getmFrameId(),
                    2790.toString()
                )
            ) {
                if (MiddlewareProxy.getRuntimeDataManager() != null) {
                    if (MiddlewareProxy.getRuntimeDataManager().kaiPingCbas != null) {
                        var cbasObj: String? =
                            MiddlewareProxy.getRuntimeDataManager().kaiPingCbas
                        lastModel.setmCbasObj(cbasObj)
                        MiddlewareProxy.getRuntimeDataManager().setKaiPingCbas(null)
                    }
                }
                pageModel.isFromClient2Web = true
            }
        }
        // Unless the model is ignored, mBackType 0 sends a stock behaviour event and any other
        // value sends a back event with that type. Both carry the page's stock, which is null when
        // the fragment has none.
        if (!pageModel.isIgnore()) {
            when (pageModel.mBackType) {
                0 -> {
                    if (isHXFlag) {
                        HexinCBASUtil.sendStockBehaviorCbas(null, stock, true)
                    } else {
                        HexinCBASUtil.sendStockBehaviorCbas("", stock, false)
                    }
                }
                else -> {
                    if (isHXFlag) {
                        HexinCBASUtil.sendBackCbasWithStock(
                            pageModel.mBackType,
                            null,
                            stock
                        )
                    } else {
                        HexinCBASUtil.sendBackCbasWithPage(
                            pageModel.mBackType,
                            "",
                            stock,
                            false
                        )
                    }
                }
            }
        }
    }
}
