/*
 * On each back stack change, reads the top fragment's router page id. For a positive id, it
 * notifies PageJumpManager, GlobalPlayerManager, FloatWindowController and the F9 catalog dialog,
 * in that order.
 */
package com.evtanix.app.framework.listener

import androidx.fragment.app.FragmentManager
import com.evtanix.android.ui.UIFrameUtils
import com.evtanix.android.uiframe.page.UIControllerParamTransfer
import com.evtanix.android.uiframe.page.getRouterPageId
import com.evtanix.app.PageJumpManager
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager
import com.evtanix.ifind.market.detail.template.f9.util.F9CatalogDialogInstance
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.floatview.FloatWindowController

/**
 *  @description 页面监听
 */
class PageJumpListener : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        val fragment = UIFrameUtils.getTopFragment(MiddlewareProxy.getCurrentActivity())
        // A missing top fragment yields 0, which fails the pageId > 0 check, so zero or negative
        // ids are only logged.
        val pageId = fragment?.getRouterPageId() ?: 0

        HXLog.frameLogger().i("PageJumpListener", "onBackStackChanged()$fragment\t$pageId")
        if (pageId > 0) {
            PageJumpManager.getInstance().notifyPageJump(pageId)
            // The landscape flag is read from the top fragment's arguments, and the manager is
            // looked up for the current activity on every change.
            GlobalPlayerManager.getInstance(MiddlewareProxy.getCurrentActivity())
                .onPageChanged(pageId, UIControllerParamTransfer.isLandscape(fragment?.arguments))
            //页面跳转处理浮窗
            FloatWindowController.getInstance().dispatchPageState()
            //关闭报告目录弹窗
            F9CatalogDialogInstance.instance.dismissDialog()
        }
    }
}
