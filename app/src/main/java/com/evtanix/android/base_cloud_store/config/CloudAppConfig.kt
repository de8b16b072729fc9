/*
 * Supplies app-level settings to the cloud config API, and is registered with the router as a
 * singleton under the key "default". It sends no extra headers, reads the production host from
 * UnifyUrlManager and returns fixed app and system names. Cookie access goes through
 * CookieUpdateHelper's last cookie. If no cookie is cached yet, a one-shot CookieManager listener
 * waits for the next update, and a 3000 ms timeout drops that listener.
 */
package com.evtanix.android.base_cloud_store.config

import com.evtanix.android.base_common_util.CookieUpdateHelper
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.ifind.android.R
import com.evtanix.ifind.login.CookieManager
import com.evtanix.interfacemoudle.proxy.callback.cookie.CookieUpdateListener
import com.landevex.utils.UnifyUrlManager
import com.zenvivo.android.config_cloud_api.IAppConfigApi
import com.sankuai.waimai.router.annotation.RouterService

@RouterService(
    interfaces = [IAppConfigApi::class],
    key = ["default"],
    singleton = true
)
class CloudAppConfig : IAppConfigApi {

    override fun getHeaders(): Map<String, String> = emptyMap()

    override val productionUrlHost: String
        get() = UnifyUrlManager.getInstance().getUrl(R.string.url_cloud_store_host)

    /**
     * Returns an empty string instead of null when no cookie is cached. No user id is compared in
     * this code.
     */
    override fun getLastCookieIfUserIdEquals(): String {
        return CookieUpdateHelper.getLastCookie() ?: ""
    }

    override fun setUserCookieListener(callback: (String?) -> Unit) {
        val cookie = CookieUpdateHelper.getLastCookie()
        // Null and empty both count as missing, so an empty cached cookie falls through to waiting
        // for an update.
        if (!cookie.isNullOrEmpty()) {
            callback(cookie)
            return
        }
        // Set when the listener removes itself, so the timeout skips a second removal.
        var hasRemoved = false
        val cookieListener = object : CookieUpdateListener {
            override fun cookieUpdated(success: Boolean, cookieUrl: String?) {
                // A failed or empty update still removes the listener, so the callback is not
                // called at all in that case.
                if (success && !cookieUrl.isNullOrEmpty()) {
                    callback(cookieUrl)
                }
                CookieManager.getInstance().removeCookieUpdateListener(this)
                hasRemoved = true
            }
        }
        // Stop waiting for a cookie update after the timeout
        GlobalHandler.postDelayed({
            if (!hasRemoved) {
                CookieManager.getInstance().removeCookieUpdateListener(cookieListener)
            }
        }, 3000L)
        CookieManager.getInstance().addCookieUpdateListener(cookieListener)
    }

    override fun appName(): String {
        return "sjcg_gphone"
    }

    override fun systemName(): String {
        return "sjcg"
    }
}
