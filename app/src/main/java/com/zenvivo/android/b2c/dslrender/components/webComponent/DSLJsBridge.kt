/*
 * Connects page scripts in a WebComponent's WebView with the DSL data in both directions. The page
 * can read the view model as JSON and the component's DSLModel. Writes from the page are posted to
 * the main thread before they reach the view model. setRenderValue goes the other way and calls a
 * page-side function with escaped arguments.
 */
package com.zenvivo.android.b2c.dslrender.components.webComponent

import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.annotation.MainThread

import com.evtanix.hxutils.GlobalHandler
import com.zenvivo.android.b2c.dslrender.Logger

class DSLJsBridge(var webComponent: WebComponent) {

    /**
     * 获取页面数据
     */
    @JavascriptInterface
    fun getLiveData(): String {
        // Gives an empty string when the view model serializes to null, so the page always
        // receives a string.
        return webComponent.getDslContext().fragment.viewModel.toJson() ?: ""
    }

    /**
     * 获取渲染数据
     */
    @JavascriptInterface
    fun getRenderDsl(): String {
        val ret = webComponent.dslModel?.toString() ?: ""
        return ret
    }

    /**
     * 设置渲染数据
     */
    @JavascriptInterface
    fun setValue(key: String, value: String) {
        Logger.d(TAG, "setValue called,key=$key,value=$value")
        // JavascriptInterface methods run on a WebView background thread, so the view model update
        // is moved to the main thread.
        GlobalHandler.postToMain {
            webComponent.getDslContext().fragment.viewModel.setLiveData(key, value)
        }
    }

    companion object {
        private const val TAG = "DSLJsBridge"

        @MainThread
        fun setRenderValue(key: String, value: String, webView: WebView) {
            // Both arguments are escaped so they stay inside their single-quoted literals; for
            // example, a value of it's becomes it\'s.
            webView.evaluateJavascript(
                "javascript:__setKamisRenderValue('${escapeJs(key)}','${escapeJs(value)}')",
                null
            )
        }

        // 转义单引号字符串中的特殊字符，避免拼接出额外的脚本
        private fun escapeJs(text: String): String = text
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
    }

}
