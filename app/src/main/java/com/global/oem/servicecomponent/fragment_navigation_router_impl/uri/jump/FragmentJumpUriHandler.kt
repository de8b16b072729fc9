/*
 * Routes jump requests to the navigation manager. Only FragmentJumpUriRequest instances are
 * accepted, and each one triggers a jump and completes with code 200.
 */
package com.global.oem.servicecomponent.fragment_navigation_router_impl.uri.jump

import com.global.oem.servicecomponent.fragment_navigation_router_impl.core.NavigationManager
import com.evtanix.router.core.UriCallBack
import com.evtanix.router.core.UriHandler
import com.evtanix.router.core.UriRequest

class FragmentJumpUriHandler : UriHandler() {
    override fun handleInternal(request: UriRequest, callback: UriCallBack) {

        if (request is FragmentJumpUriRequest) {
            NavigationManager.jump(request.jumpOperation)
            callback.onComplete(200)
        } else {
            // Any other request is passed on to the next handler unchanged.
            callback.onNext()
        }
    }

    override fun shouldHandle(request: UriRequest): Boolean {
        return request is FragmentJumpUriRequest
    }
}
