/*
 * Stores a qualified-investor authorization result sent from a web page. The message must be JSON
 * with "type" equal to "qualifiedInvestor" and a "params" object that holds a
 * "qualifiedInvestorAuth" string. That string is passed to
 * QualifiedInvestorAuthManager.saveAuthResult.
 */
package com.evtanix.android.component.webjs

import android.text.TextUtils
import android.webkit.WebView
import com.evtanix.ifind.market.detail.auth.QualifiedInvestorAuthManager
import org.json.JSONObject

/**
 * 本地存储数据
 */
class SaveLocalDataJSInterface : PrinterJavaScriptInterface() {

    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        super.onEventAction(webview, callbackId, message)
        if (message == null || message.isEmpty()) {
            return
        }
        try {
            val jsonObject = JSONObject(message)
            if (jsonObject.optString("type") == TYPE_QUALIFIED_INVESTOR) {
                // getJSONObject and getString throw when their key is missing, and the catch below
                // swallows that, so nothing is saved.
                val params = jsonObject.getJSONObject("params")
                val data = params.getString(KEY_QUALIFIED_INVESTOR_AUTH)
                // An empty auth string is not saved.
                if (!TextUtils.isEmpty(data)) {
                    QualifiedInvestorAuthManager.saveAuthResult(data)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        // webview 传输的key
        private const val TYPE = "type"
        private const val PARAMS = "params"
        private const val KEY_QUALIFIED_INVESTOR_AUTH = "qualifiedInvestorAuth"
        private const val TYPE_QUALIFIED_INVESTOR = "qualifiedInvestor"
    }

}
