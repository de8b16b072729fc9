/*
 * Fetches the home-page configuration as text with a blocking HTTP GET and returns it, or null on
 * failure. A stored index picks between two URL resources. The request carries the last user's
 * cookie plus fixed version and platform values, and any exception is logged to ELK instead of
 * being thrown.
 */
package com.evtanix.android.component.homepage.request

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.R
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.net.okhttp.OkHttpUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 获取Hummer首页数据环节，发起新首页请求，成功则返回配置内容，否则返回null
 */
class HummerHomePageRequest {

    /**
     * The calling thread waits for the response; HummerRequestManager calls this from a
     * thread-pool task. Null is returned only from the catch branch; otherwise the caller gets
     * whatever executeForString returned.
     */
    fun requestHomePageConfig(): String? {
        // When a hot-patch redirect supports this call, its result replaces the whole method body.
        val patchRedirect = PatchProxy.proxy(arrayOf<Any>(), this, HummerHomePageRequest.changeQuickRedirect, false, 25369, arrayOf<Class<*>>(), String::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as String?
        }
        try {
            val appProvider = AppProvider.instance
            var url = appProvider.getApplication().resources?.getString(R.string.hummer_home_page_v2_v3)
            val readInt = SPConfig.readInt(MiddlewareProxy.getAppContext(), "sp_address_http_index", "sp_address_http_index_type", 0)
            // Any non-zero stored index selects the test URL resource; with the default of 0 the
            // first URL is kept.
            if (readInt != 0) {
                url = appProvider.getApplication().resources?.getString(R.string.hummer_home_page_v2_v3_test)
            }
            //加统一请求头
            val cookie = appProvider.getCookie("", "", appProvider.getLastUserId())

            val response = OkHttpUtils.get().addHeader("Cookie", cookie).addHeader("businessVersion", "1.49").addParams("platform", "gphone").addParams("version", "AF037.08.211").addParams("app", "ifind").url(url).build().executeForString()
            return response
        } catch (e: Exception) {
            ElkLogUploadManager.logDebug("AM_HOME_PAGE", "new home page config request failed.")
            return null
        }

    }

    companion object {
        const val TAG = "HummerHomePageRequest"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
