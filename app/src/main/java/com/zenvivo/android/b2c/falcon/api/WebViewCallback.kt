/*
 * Delivers callback results to a page by evaluating a falconCallback(...) script in the WebView,
 * with each argument serialized by HMGsonUtil.g and separated by commas.
 */
package com.zenvivo.android.b2c.falcon.api

import android.webkit.WebView
import com.didi.hummer.core.util.HMGsonUtil

/**
 * 通过WebView执行`falconCallback`，把参数回调给JS
 */
class WebViewCallback(private val webView: WebView) : BaseFalconJSCallback() {

    private fun dispatchToJs(vararg params: Any?) {
        // With no arguments, no script is run at all.
        if (params.isNotEmpty()) {
            val script = StringBuilder()
            script.append("javascript:falconCallback(")

            params.forEachIndexed { index, any ->
                script.append(HMGsonUtil.g(any))
                if (index != params.size - 1) {
                    script.append(",")
                }
            }
            script.append(")")

            // Posting runs evaluateJavascript on the WebView's thread no matter which thread
            // called call.
            webView.post(object : Runnable {
                override fun run() {
                    webView.evaluateJavascript(script.toString(), null)
                }
            })
        }
    }

    override fun call(vararg params: Any?): Any? {
        dispatchToJs(*params)
        return null
    }

    /**
     * Named functions are not dispatched; this always returns null.
     */
    override fun callFunction(s: String, vararg objects: Any?): Any? {
        return null
    }

}
