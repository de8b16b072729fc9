/*
 * Reads the web cookie from the router's UserProxyApi service registered as "UserProxyApiImpl",
 * with no state of its own.
 */
package com.evtanix.thslogin_export.service.provide

import com.evtanix.lib.communication.proxy_api.UserProxyApi
import com.sankuai.waimai.router.Router

/**
 * 当前登录的 cookie（网页用的那一份），未登录或取不到时为 null。
 */
object CookieProvider {

    /**
     * Looked up on every read and never cached; a missing service also yields null.
     */
    val cookie: String?
        get() = Router.getService(UserProxyApi::class.java, "UserProxyApiImpl")?.webViewHexinCookie
}
