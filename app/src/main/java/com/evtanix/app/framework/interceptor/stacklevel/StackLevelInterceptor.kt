/*
 * Before each routed navigation, removes from the back stack every page that shares a group with
 * the target and has a level at or above the target's, then lets the request continue.
 */
package com.evtanix.app.framework.interceptor.stacklevel

import android.util.Log
import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.core.UriCallBack
import com.evtanix.router.core.UriInterceptor
import com.evtanix.router.core.UriRequest

/**
 * 根据页面层级关系拦截：跳转前，从页面栈中移除与目标页面同组、
 * 且层级数字不小于目标页面层级的页面，然后继续跳转
 */
class StackLevelInterceptor : UriInterceptor {
    private val stackGroups = mutableListOf<StackLevelGroup>()

    init {
        stackGroups.add(TradeStackLevelGroup())
        stackGroups.add(StockOcrStackLevelGroup())
        stackGroups.add(PlotCreateStackLevelGroup())
        stackGroups.add(WebBrowserStackLevelGroup())
    }

    override fun intercept(uriRequest: UriRequest, uriCallBack: UriCallBack) {
        val path = uriRequest.uri.path
        Log.i(TAG, "intercept()\t$path")
        for (stackGroup in stackGroups) {
            // The request's uri path must equal a registered key exactly. For example, opening
            // 10009 (level 35) removes 10009, 10010, 10011, 10012, 10072, 10092 and 10100, in
            // registration order.
            stackGroup.getPagesAtOrAbove(path).forEach {
                Log.i(TAG, "intercept()\tremove:$it")
                RouterUtils.removeFromBackStack(it, MiddlewareProxy.getCurrentActivity())
            }
        }
        // onNext is called whether or not anything was removed, including for paths that no group
        // registers.
        uriCallBack.onNext()
    }

    companion object {
        private const val TAG = "StackLevelInterceptor"
    }

}
