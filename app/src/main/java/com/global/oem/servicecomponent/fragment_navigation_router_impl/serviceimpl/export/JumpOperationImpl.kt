/*
 * Router-registered singleton under JUMP_SERVICE_KEY that runs a JumpOperation in one of two ways.
 * startJump wraps the operation in a FragmentJumpUriRequest, using the Context from the
 * NavigationInitService registered under INIT_SERVICE_KEY, and starts it. startJumpImmediately
 * hands the operation and a known host fragment straight to NavigationManager.
 */
package com.global.oem.servicecomponent.fragment_navigation_router_impl.serviceimpl.export

import android.content.Context
import com.global.oem.servicecomponent.fragment_navigation.container.NavigationHostFragment
import com.global.oem.servicecomponent.fragment_navigation.export_interface.JumpOperationService
import com.global.oem.servicecomponent.fragment_navigation.export_interface.NavigationInitService
import com.global.oem.servicecomponent.fragment_navigation.request.operation.JumpOperation
import com.global.oem.servicecomponent.fragment_navigation_router_impl.core.NavigationManager
import com.global.oem.servicecomponent.fragment_navigation_router_impl.uri.jump.FragmentJumpUriRequest
import com.evtanix.router.Router
import com.evtanix.router.annotation.RouterService

/**
 * 描述: 跳转实际执行选项
 */
@RouterService(
        interfaces = [JumpOperationService::class],
        key = ["JUMP_SERVICE_KEY"],
        singleton = true,
)
class JumpOperationImpl : JumpOperationService {

    /**
     * 通过路由请求执行跳转
     */
    override fun startJump(operation: JumpOperation) {
        val initService =
            Router.getService(NavigationInitService::class.java, "INIT_SERVICE_KEY")
        // A request needs a Context, so when no service is found under INIT_SERVICE_KEY the jump
        // is dropped without any error.
        val context: Context = initService?.context ?: return
        FragmentJumpUriRequest(context, operation).start()
    }

    /**
     * 立即在[hostFragment]上执行跳转
     */
    override fun startJumpImmediately(
        operation: JumpOperation,
        hostFragment: NavigationHostFragment,
    ) {
        NavigationManager.jumpImmediately(operation, hostFragment)
    }

}
