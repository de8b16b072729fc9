/*
 * Packs indicator diagnostics into a JSONObject with a "type" key and a "content" key and uploads
 * it through ElkLogUploadManager.uploadExtLog under the "Indicator" category, with an empty string
 * as the second argument. sendCustomContent tags plain text as "custom". sendSdkError merges the
 * log text and extra parameters into one map, turns that map into a string and tags it "sdkError_"
 * followed by the type. Both methods first offer the call to PatchProxy when changeQuickRedirect
 * is set.
 */
package com.evtanix.android.biz_quote.indicator.process.helper

import com.evtanix.android.component.base.ElkLogUploadManager
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONException
import org.json.JSONObject

/**
 * @see       自定义指标elk日志发送器
 *
 */
object IndicatorElkSender {
    private const val LOG_TAG = "IndicatorElkSender"

    /**
     * Passed as the category of every upload from this object.
     */
    private const val ELK_CATEGORY = "Indicator"
    private const val TYPE_KEY = "type"
    private const val CONTENT_KEY = "content"

    /**
     * If set and the proxy reports isSupported, the method returns without building or uploading
     * anything.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 发送自定义内容
     */
    fun sendCustomContent(content: String) {
        val changeQuickRedirect = this.changeQuickRedirect
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any?>(content), this, changeQuickRedirect, false, 15142, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        val jsonObject = JSONObject()
        jsonObject.put(TYPE_KEY, "custom")
        jsonObject.put(CONTENT_KEY, content)
        ElkLogUploadManager.uploadExtLog(ELK_CATEGORY, "", jsonObject)
    }


    /**
     * 发送SDKError到Elk
     *
     * @param content 日志信息
     */
    fun sendSdkError(type: String?, content: String?, params: Map<String, String>?) {
        val changeQuickRedirect = this.changeQuickRedirect
        if (changeQuickRedirect == null || !PatchProxy.proxy(arrayOf<Any?>(type, content, params), this, changeQuickRedirect, false, 15141, arrayOf<Class<*>>(String::class.java, String::class.java, Map::class.java), Void.TYPE).isSupported) {
            try {
                // Nullable keys and values let a null content be stored under "log".
                val contentMap: MutableMap<String?, String?> = HashMap()
                contentMap["log"] = content
                // The params are added after "log", so a param named "log" replaces the content
                // text.
                params?.let {
                    contentMap.putAll(it)
                }
                val jsonObject = JSONObject()
                // A null type is rendered by the string template, giving "sdkError_null".
                jsonObject.put(TYPE_KEY, "sdkError_$type")
                // The content is the map's toString form, for example {log=timeout, code=5}, not
                // nested JSON. The entry order follows HashMap iteration.
                jsonObject.put(CONTENT_KEY, contentMap.toString())
                ElkLogUploadManager.uploadExtLog(ELK_CATEGORY, "", jsonObject)
            } catch (jse: JSONException) {
                HXLog.indicatorLogger().e(LOG_TAG, "sendGetDrawDataError():e=$jse")
            }
        }
    }
}
