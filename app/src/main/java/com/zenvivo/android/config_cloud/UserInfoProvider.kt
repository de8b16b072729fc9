/*
 * Holds one UserProxyApi taken from the router service registry under the key UserProxyApiImpl,
 * and reads the user id and webview cookie through it.
 */
package com.zenvivo.android.config_cloud

import com.evtanix.lib.communication.proxy_api.UserProxyApi
import com.sankuai.waimai.router.Router

object UserInfoProvider {
    private val userProxyApi: UserProxyApi

    init {
        userProxyApi = createUserProxyApi()
    }

    private fun createUserProxyApi(): UserProxyApi {
        // If the service is not found, the exception is thrown from init, so the first access to
        // this object fails instead of yielding a null proxy.
        return Router.getService<UserProxyApi>(UserProxyApi::class.java, "UserProxyApiImpl")
            ?: throw ClassNotFoundException("not found userProxyApi")
    }

    fun getWebViewCookie(): String {
        // Any exception or null result from the proxy becomes an empty string.
        val runCatching =
            runCatching { getUserProxyApi().getWebViewHexinCookie() }.getOrNull() ?: ""
        return runCatching
    }

    fun getUserId(): String = userProxyApi.getUserId()

    fun getUserProxyApi(): UserProxyApi {
        return userProxyApi
    }

}
