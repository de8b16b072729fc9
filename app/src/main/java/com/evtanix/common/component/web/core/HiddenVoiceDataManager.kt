/*
 * Loads the hidden voice titles from a JSON file the first time they are asked for, and caches
 * them in the companion object, where every caller shares them. getHiddenVoiceTitles starts
 * loadHiddenVoiceTitles while nothing is cached. The loader asks the ifind module for
 * webview/hidden_voice.json and falls back to the same path in the app assets, then fills the list
 * from the titles array. Callers receive the cached mutable list itself rather than a copy.
 */
package com.evtanix.common.component.web.core

import android.text.TextUtils
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONException
import org.json.JSONObject
import java.io.InputStream

/**
 * 隐藏语音列表
 */
class HiddenVoiceDataManager {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // 隐藏语音列表
        private var hiddenVoiceTitles: MutableList<String>? = null

        /**
         * 获取隐藏语音列表
         */
        fun getHiddenVoiceTitles(): MutableList<String> {
            val redirect = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 50206,
                            arrayOf<Class<*>>(), List::class.java)
            if (redirect.isSupported) {
                return redirect.result as MutableList<String>
            }
            if (hiddenVoiceTitles == null) {
                loadHiddenVoiceTitles()
            }
            // After a failed parse, the caller gets a new empty list that is not cached. Empty
            // file text instead leaves a cached empty list, and the file is not read again.
            if (hiddenVoiceTitles == null) {
                return mutableListOf()
            }
            return hiddenVoiceTitles!!
        }

        /**
         * 加载隐藏语音列表
         */
        private fun loadHiddenVoiceTitles() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 50207,
                            arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            // Unlike the domain list, the asset fallback uses this path directly, with no folder
            // prefix.
            val url = "webview/hidden_voice.json"
            // 优先从ifind模块获取文件流，取不到时读取assets中的文件
            val input = HxModuleManager.getInstance()
                    .getResult("ifind", ModuleEvent(65618, url)) as InputStream?
            val jsonText = FileUtil.readStreamAsString(input
                    ?: if (MiddlewareProxy.getAppContext() != null) FileUtil.openAssetStream(MiddlewareProxy.getAppContext().assets,
                            url)
                    else null)
            // An existing list is emptied rather than replaced.
            if (hiddenVoiceTitles == null) {
                hiddenVoiceTitles = mutableListOf()
            } else {
                hiddenVoiceTitles?.clear()
            }
            if (!TextUtils.isEmpty(jsonText)) {
                try {
                    val jsonObj = JSONObject(jsonText)
                    val arr = jsonObj.optJSONArray("titles")
                    val len = arr.length()
                    // Titles are added in array order through optString.
                    if (len > 0) {
                        for (i in 0 until len) {
                            hiddenVoiceTitles?.apply {
                                this.add(arr.optString(i))
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // On malformed JSON, the partly filled list is discarded, so the next getter
                    // call retries the load from the start.
                    hiddenVoiceTitles = null
                    e.printStackTrace()
                }
            }
        }
    }

}
