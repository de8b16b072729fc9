/*
 * Accepts only FragmentStackUriRequest instances and completes each one with code 200 without
 * reading its stack operation, so this handler just acknowledges the request.
 */
package com.global.oem.servicecomponent.fragment_navigation_router_impl.uri.stack

import com.evtanix.router.core.UriCallBack
import com.evtanix.router.core.UriHandler
import com.evtanix.router.core.UriRequest

//URI处理器
class FragmentStackUriHandler : UriHandler() {
    override fun handleInternal(request: UriRequest, callback: UriCallBack) {
        callback.onComplete(200)
    }

    override fun shouldHandle(request: UriRequest): Boolean {
        return request is FragmentStackUriRequest
    }
}
