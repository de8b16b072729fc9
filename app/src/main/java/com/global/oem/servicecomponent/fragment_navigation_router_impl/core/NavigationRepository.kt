/*
 * Keeps one Navigation per Activity in an insertion-ordered map. Records can be looked up by
 * activity, by an added host's child fragment manager, by router path or by host. Only the lookup
 * by activity creates a missing record; the other lookups just search. Entries stay until
 * removeNavigation is called for their activity.
 */
package com.global.oem.servicecomponent.fragment_navigation_router_impl.core

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.global.oem.servicecomponent.fragment_navigation.container.NavigationHostFragment

/**
 * 描述: 按Activity保存导航记录
 */
object NavigationRepository {

    private val navigationMap: MutableMap<Activity, Navigation> = LinkedHashMap()

    /**
     * 获取[activity]的导航记录，没有时新建
     */
    fun getNavigation(activity: Activity): Navigation =
        navigationMap.getOrPut(activity) { Navigation() }

    /**
     * 流容器的childFragmentManager为[fragmentManager]的导航记录
     */
    fun getNavigation(fragmentManager: FragmentManager): Navigation? =
        navigationMap.values.firstOrNull { navigation ->
            navigation.hostFragment?.let { it.isAdded && it.childFragmentManager === fragmentManager } == true
        }

    /**
     * 当前路由地址为[activityPath]的导航记录，空地址没有记录
     */
    fun getNavigation(activityPath: String?): Navigation? {
        if (activityPath.isNullOrEmpty()) {
            return null
        }
        // When several activities share a path, lastOrNull returns the most recently inserted one.
        return navigationMap.values.lastOrNull { it.routerPath == activityPath }
    }

    fun findByHostFragment(hostFragment: NavigationHostFragment): Navigation? =
        navigationMap.values.firstOrNull { it.hostFragment === hostFragment }

    fun removeNavigation(activity: Activity) {
        navigationMap.remove(activity)
    }

    fun attachHost(activity: Activity, host: NavigationHostFragment) {
        getNavigation(activity).hostFragment = host
    }

    /**
     * 只清空挂载的是[host]的记录
     */
    fun detachHost(host: NavigationHostFragment) {
        // A host that is not attached to any record leaves the map unchanged.
        findByHostFragment(host)?.hostFragment = null
    }
}
