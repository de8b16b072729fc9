/*
 * Loads a list of domain URLs from a JSON file the first time it is asked for, and caches the list
 * in the companion object, where every caller shares it. getDomainUrls starts loadDomainUrls while
 * nothing is cached. The loader asks the ifind module for the file and falls back to the app
 * assets under fileupdate/, then fills the list from the domainUrls array. Callers receive the
 * cached mutable list itself, so changes they make show up for later callers.
 */
package com.evtanix.common.component.web.core

import android.text.TextUtils
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONException
import org.json.JSONObject
import java.io.InputStream

/**
 * 域名列表数据管理
 */
class DomainDataManager {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Null means the list has not been loaded or the last parse failed; in both cases the next
         * getDomainUrls call reads the file again.
         */
        private var domainUrls: MutableList<String>? = null

        /**
         * 获取域名列表
         */
        fun getDomainUrls(): MutableList<String> {
            val redirect = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 50129, arrayOf<Class<*>>(), List::class.java)
            if (redirect.isSupported) {
                return redirect.result as MutableList<String>
            }
            if (domainUrls == null) {
                loadDomainUrls()
            }
            // After a failed parse, the caller gets a fresh empty list that is not cached. An
            // empty file text, by contrast, caches an empty list and prevents any reload.
            if (domainUrls == null) {
                return mutableListOf()
            }
            return domainUrls!!
        }

        /**
         * 加载域名列表
         */
        private fun loadDomainUrls() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 50130, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            // This relative path is sent to the module as is; the asset fallback adds the
            // fileupdate/ prefix.
            val url = "zixun/department_domain_list.json"
            // 优先从ifind模块获取文件流，取不到时读取assets中的文件
            var input = HxModuleManager
                    .getInstance()
                    .getResult("ifind", ModuleEvent(65618, url)) as InputStream?
            var jsonText: String = FileUtil.readStreamAsString(
                    input
                            ?: if (MiddlewareProxy.getAppContext() != null) FileUtil.openAssetStream(MiddlewareProxy.getAppContext().assets,
                                    "fileupdate/$url")
                            else null)
            // An existing list is cleared rather than replaced.
            if (domainUrls == null) {
                domainUrls = mutableListOf()
            } else {
                domainUrls?.clear()
            }
            if (!TextUtils.isEmpty(jsonText)) {
                try {
                    val jsonObj = JSONObject(jsonText)
                    val arr = jsonObj.optJSONArray("domainUrls")
                    val len = arr.length()
                    // Each array element is added through optString, in array order.
                    if (len > 0) {
                        for (i in 0 until len) {
                            domainUrls?.apply {
                                add(arr.optString(i))
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // Malformed JSON drops any entries already added and resets the field to null,
                    // so the next getDomainUrls retries the whole load.
                    domainUrls = null
                    e.printStackTrace()
                }
            }
            Log.debug("DomainDataManager", "parseData size=${domainUrls?.size}")
        }

    }

}
