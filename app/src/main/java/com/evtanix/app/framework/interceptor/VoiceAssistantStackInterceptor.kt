/*
 * Router interceptor that, for a request whose path equals the URI built from id 2719, removes
 * that route from the back stack using the request's context and then lets the chain continue.
 */
package com.evtanix.app.framework.interceptor

import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils
import com.evtanix.router.core.UriCallBack
import com.evtanix.router.core.UriInterceptor
import com.evtanix.router.core.UriRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class VoiceAssistantStackInterceptor : UriInterceptor {

    private val routePath = RouterUtils.buildRouterUri(2719)

    override fun intercept(uriRequest: UriRequest, uriCallBack: UriCallBack) {
        if (PatchProxy.proxy(arrayOf<Any?>(uriRequest, uriCallBack), this, changeQuickRedirect, false, 46586, arrayOf<Class<*>?>(UriRequest::class.java, UriCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        val uri = uriRequest.getUri()
        // Only an exact match on the path counts. The query and other URI parts play no part in
        // it.
        if (routePath == uri.path) {
            RouterUtils.removeFromBackStack(routePath, uriRequest.getContext())

        }
        // Called for matching and non-matching requests alike, but skipped when PatchProxy has
        // handled the call.
        uriCallBack.onNext()
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
