/*
 * Shows or hides the tab bar whenever the fragment back stack changes, depending on whether the
 * top fragment's router page id is in one of two page lists.
 * AimeEntranceSupportUtils.isTabHidden() decides which list applies. The companion helpers answer
 * the same question for callers that have no listener instance.
 */
package com.evtanix.app.framework.listener

import androidx.fragment.app.FragmentManager
import com.evtanix.android.component.aime.AimeEntranceSupportUtils
import com.evtanix.android.ui.UIFrameUtils
import com.evtanix.android.uiframe.page.getRouterPageId
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.middleware.MiddlewareProxy

/**
 *  @description tab导航展示隐藏监听
 */
class NavigationViewVisibilityListener : FragmentManager.OnBackStackChangedListener {
    /**
     * The list is chosen once, when the listener is constructed; isBottomBarHidden and isNavPage
     * instead read isTabHidden() again on every call.
     */
    private val visiblePages = if (AimeEntranceSupportUtils.isTabHidden()) {
        aimeNavPages
    } else {
        defaultNavPages
    }

    override fun onBackStackChanged() {
        val visible = UIFrameUtils.getTopFragment(MiddlewareProxy.getCurrentActivity())
        // With no top fragment, the tab bar keeps its current visibility.
        if (visible == null) {
            HXLog.logLogger().w(TAG, "onBackStackChanged()\tfragment is null")
            return
        }
        val pageId = visible.getRouterPageId()
        MiddlewareProxy.setTabBarVisible(visiblePages.contains(pageId))
    }

    companion object {
        private const val TAG = "NavigationViewVisibilityListener"

        /**
         * 栈顶页面是否不显示导航区（与 onBackStackChanged 同一份页面表）；没有栈顶页面时为 false
         */
        @JvmStatic
        fun isBottomBarHidden(): Boolean {
            // A missing activity or top fragment counts as not hidden.
            val activity = MiddlewareProxy.getCurrentActivity() ?: return false
            val top = UIFrameUtils.getTopFragment(activity) ?: return false
            val pages = if (AimeEntranceSupportUtils.isTabHidden()) aimeNavPages else defaultNavPages
            // Returns true exactly when the top page id is absent from the list, the inverse of
            // the value onBackStackChanged passes to setTabBarVisible.
            return !pages.contains(top.getRouterPageId())
        }

        /**
         * 该页面是否显示导航区（与 onBackStackChanged 同一份页面表）
         */
        @JvmStatic
        fun isNavPage(pageId: Int): Boolean =
            (if (AimeEntranceSupportUtils.isTabHidden()) aimeNavPages else defaultNavPages).contains(pageId)

        /**
         * 默认显示导航区的页面
         */
        private val defaultNavPages = listOf(
            2790,
            2833,
            2201,
            2690,
            6038
        )

        /**
         * isTabHidden() 为 true 时显示导航区的页面
         */
        private val aimeNavPages = listOf(
            2790,
            2833,
            11160,
            2201,
            2690
        )
    }
}
