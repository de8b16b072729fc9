/*
 * Sends a web page model to the WebView proxy according to its page mode. On the first jump, it
 * reads a cached JSON file whose keys are integer page modes and whose values hold a "function"
 * array of title-bar names, and fills configMap with one bean per key. A mode found in the map
 * loads the page with that bean's functions. An unknown mode or an empty map adds default params
 * and loads with type 1 instead. The controller is reached through a lazily created shared
 * instance, and the proxy is created on the first jump.
 */
package com.evtanix.common.component.web.webjump

import android.text.TextUtils
import com.evtanix.common.component.web.core.HXWebViewProxy
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.tool.util.FileParserUtils
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 页面跳转控制类
 */
class HXWebJumpCtrl {
    val filePath = "webview/jump_type.json"
    val defaultCode = 12

    var configMap = HashMap<Int, HXWebJumpConfigBean>()
        set(value) {
            field = value
        }

    var loaded = AtomicBoolean(false)
        set(value) {
            field = value
        }

    //处理pageMode的正式逻辑
    fun jump(model: HXWebModel) {
        // The flag is set only after a non-empty read, so an empty file makes every jump try
        // loading again.
        if (!loaded.get()) {
            loadConfig()
        }
        //处理pageMode。先加载本地缓存的动态json文件。
        val r = model.getPageMode()

        if (webViewProxy == null) {
            webViewProxy = HXWebViewProxy()
        }
        if (configMap.size == 0 || !configMap.containsKey(r)) {//没有其中一个，跳默认页面
            model.addDefaultParams()
            webViewProxy?.loadPage(model.webViewPageBean, 1)
            return
        }

        //处理展示model
        val bean = configMap.get(r)
        model.addParams(bean?.functions)
        webViewProxy?.loadPageWithFunctions(
            model.webViewPageBean,
            defaultCode,
            bean?.functions
        )
    }


    /**
     * 从资源文件中读取配置
     */
    fun loadConfig() {
        val jsonStrm = FileUpdateCtrl.getInstance().getFileCache(filePath)
        val jsonStr = FileParserUtils.readStreamToString(jsonStrm)
        if (!TextUtils.isEmpty(jsonStr)) {
            configMap.clear()
            val json = JSONObject(jsonStr)
            val keys: kotlin.collections.MutableIterator<*> = json.keys()

            while (keys.hasNext()) {
                val key = keys.next()
                val bean = HXWebJumpConfigBean()
                // Keys must be integer strings; for example, "3" gives jumpType 3 and map key 3.
                bean.jumpType = (key as String).toInt()
                val jarray = json.optJSONObject(key).optJSONArray("function")
                val tempFuns: java.util.ArrayList<String> = arrayListOf()
                val length = jarray.length()
                if (length > 0) {
                    for (i in 0 until length) {
                        tempFuns.add(jarray.get(i) as String)
                    }
                }

                bean.addFunctions(tempFuns)
                configMap.put(key.toInt(), bean)
            }
            // compareAndSet leaves the flag true, so a later reload clears and refills the map
            // without changing it.
            loaded.compareAndSet(false,true)
        }
    }

    var webViewProxy: HXWebViewProxy? = null

    companion object {

        private var instance: HXWebJumpCtrl? = null

        private fun getOrCreateInstance(): HXWebJumpCtrl? {
            if (instance == null) {
                instance = HXWebJumpCtrl()
            }
            return instance
        }

        fun getInstance(): HXWebJumpCtrl {
            return getOrCreateInstance()!!
        }
    }


}
