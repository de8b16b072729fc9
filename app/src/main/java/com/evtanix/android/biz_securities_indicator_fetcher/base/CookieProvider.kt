/*
 * Gets a cookie string from a UserProxyApi looked up through the router. When webViewHexinCookie
 * is null, it falls back to lastCookie.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base

import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.lib.communication.proxy_api.UserProxyApi
import com.sankuai.waimai.router.Router

object CookieProvider {
    private const val TAG = "CookieProvider"
    fun getCookie(): String {
        val userProxyApi = Router.getService(UserProxyApi::class.java, "UserProxyApiImpl")
        if (null == userProxyApi) {
            Logger.error(TAG, "userProxyApi is null")
            // A missing service is fatal, so callers get ClassNotFoundException rather than a null
            // cookie.
            throw ClassNotFoundException("not found userProxyApi")
        }
        var cookie = userProxyApi.webViewHexinCookie
        if (cookie == null) {
            Logger.warn(TAG, "webViewCookie is null, use last cookie")
            cookie = userProxyApi.lastCookie
        }
        return cookie
    }
}
