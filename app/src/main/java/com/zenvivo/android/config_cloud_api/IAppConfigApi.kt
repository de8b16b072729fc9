/*
 * App-level settings the config client reads: host, names and headers. The cookie hooks default to
 * a listener that does nothing and to the WebView cookie from UserInfoProvider.
 */
package com.zenvivo.android.config_cloud_api

import com.zenvivo.android.config_cloud.UserInfoProvider

interface IAppConfigApi {

    /*线上#*/
    val productionUrlHost: String

    fun appName(): String

    fun systemName(): String

    fun getHeaders(): Map<String, String>

    fun setUserCookieListener(callback: (String?) -> Unit) {
        //什么都不要做
    }

    fun getLastCookieIfUserIdEquals(): String {
        return UserInfoProvider.getWebViewCookie()
    }
    companion object {
        const val DEFAULT = "default"
    }
}
