package com.zenvivo.android.config_cloud

import com.zenvivo.android.config_cloud_api.IAppConfigApi
import com.sankuai.waimai.router.Router

object CloudConfigManager {

    /**
     * Resolved on first access of this object; a missing IAppConfigApi implementation fails
     * initialisation with IllegalStateException.
     */
    private val appApi = (Router.getService(IAppConfigApi::class.java, "default") as IAppConfigApi?)
        ?: throw IllegalStateException("need implement IAppConfig interface!!")

    /**
     * appName, systemName and productionUrlHost are read once at initialisation, while headers and
     * lastCookie are read on every access.
     */
    val appName: String = appApi.appName()

    val systemName: String = appApi.systemName()

    val headers: Map<String, String>
        get() = appApi.getHeaders()

    val lastCookie: String
        get() = appApi.getLastCookieIfUserIdEquals()

    /*线上域名*/
    val productionUrlHost: String = appApi.productionUrlHost

    fun setUserCookieCallback(callback: (String?) -> Unit) {
        appApi.setUserCookieListener(callback)
    }

    /**
     * Runs [block] once the manager is ready. The manager is ready as soon as this object exists:
     * its initialisation has already found the app's IAppConfigApi (or thrown), so the block runs
     * at once on the calling thread.
     */
    fun doOnReady(block: () -> Unit) {
        block()
    }


}
