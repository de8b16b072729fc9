/*
 * Appends the model's "urlParam" map to a URL as query parameters. handleUrl turns an empty URL
 * into an empty result. appendUrlParams picks the joining separator from the URL's current shape,
 * and appendParams writes each entry as key=value followed by "&". Keys and values are written in
 * their toString form and are not URL-encoded.
 */
package com.evtanix.ifind.function

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ActionInterceptUrl {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 拼接参数
     */
    private fun appendParams(stringBuilder: StringBuilder, params: Map<String, Any>) {
        if (changeQuickRedirect != null) {
            val __patchProxyResult = PatchProxy.proxy(arrayOf<Any>(stringBuilder, params), this, changeQuickRedirect, false, 62823, arrayOf(StringBuilder::class.java, MutableMap::class.java), Void.TYPE)
            if (__patchProxyResult.isSupported) {
                return
            }
        }
        // Each pair ends with "&", so {a=1, b=2} adds "a=1&b=2&". Entry order follows the map's
        // iteration order.
        for ((key, value1) in params) {
            stringBuilder.append(key)
            stringBuilder.append("=")
            stringBuilder.append(value1)
            stringBuilder.append("&")
        }
    }

    /**
     * 添加url参数
     */
    private fun appendUrlParams(switchModule: FunctionSwitchModel, url: String): String {
        if (changeQuickRedirect != null) {
            val __patchProxyResult = PatchProxy.proxy(arrayOf<Any>(switchModule, url), this, changeQuickRedirect, false, 62822, arrayOf(FunctionSwitchModel::class.java, String::class.java), String::class.java)
            if (__patchProxyResult.isSupported) {
                return __patchProxyResult.result as String
            }
        }
        var theHttpUrl = url
        val urlParam: Map<String, Any>? = switchModule.getExtParam("urlParam")
        // Without "urlParam" the URL is returned unchanged.
        if (urlParam != null) {
            val stringBuilder = StringBuilder(url)
            // The separator depends on the URL's shape. With urlParam {a=1}, "p?x=1" becomes
            // "p?x=1&a=1&", "p?" becomes "p?a=1&", and "p" becomes "p?a=1&".
            if (url.contains("?")) {
                if (url.endsWith("?") || url.endsWith("&")) {
                    appendParams(stringBuilder, urlParam)
                } else {
                    stringBuilder.append("&")
                    appendParams(stringBuilder, urlParam)
                }
            } else {
                stringBuilder.append("?")
                appendParams(stringBuilder, urlParam)
            }
            theHttpUrl = stringBuilder.toString()
        }
        return theHttpUrl
    }

    /**
     * 处理地址
     *
     * @param model 模型
     * @param args  地址
     */
    fun handleUrl(model: FunctionSwitchModel, args: String): String {
        if (changeQuickRedirect != null) {
            val __patchProxyResult = PatchProxy.proxy(arrayOf<Any>(model, args), this, changeQuickRedirect, false, 62821, arrayOf(FunctionSwitchModel::class.java, String::class.java), String::class.java)
            if (__patchProxyResult.isSupported) {
                return __patchProxyResult.result as String
            }
        }
        var theHttpUrl = ""
        // An empty URL yields an empty string, and the model is never consulted.
        if (args.isNotEmpty()) {
            theHttpUrl = appendUrlParams(model, args)
        }
        return theHttpUrl
    }

}
