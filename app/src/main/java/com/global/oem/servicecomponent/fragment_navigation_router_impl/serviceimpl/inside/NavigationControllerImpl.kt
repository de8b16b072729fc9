/*
 * Receives lifecycle events of NavigationHostFragment containers and forwards them. Attachment
 * records the host against its activity in NavigationRepository, start is passed to
 * NavigationManager, and detachment removes the host from the repository.
 */
package com.global.oem.servicecomponent.fragment_navigation_router_impl.serviceimpl.inside

import android.app.Activity
import com.global.oem.servicecomponent.fragment_navigation.container.NavigationHostFragment
import com.global.oem.servicecomponent.fragment_navigation.manager_interface.NavigationControllerService
import com.global.oem.servicecomponent.fragment_navigation_router_impl.core.NavigationManager
import com.global.oem.servicecomponent.fragment_navigation_router_impl.core.NavigationRepository
import com.evtanix.router.annotation.RouterService

/**
 * 描述: 管理流容器生命周期变化，内部使用
 */
@RouterService(
        interfaces = [NavigationControllerService::class],
        key = ["CONTROLLER_SERVICE_KEY"],
        singleton = true,
)
class NavigationControllerImpl : NavigationControllerService {

    //流容器fragment已被附加
    override fun onHostAttached(activity: Activity, host: NavigationHostFragment) {
        // This is the only callback here that receives the owning activity, so it alone can tie a
        // host to an activity.
        NavigationRepository.attachHost(activity, host)
    }

    override fun onHostStarted(host: NavigationHostFragment) {
        NavigationManager.onHostStarted(host)
    }

    //删除流容器
    override fun onHostDetached(host: NavigationHostFragment) {
        NavigationRepository.detachHost(host)
    }


}
