/*
 * Copies text sent by the web page to the clipboard. onEventAction parses the message, reads its
 * content field and posts a task to GlobalHandler. That task copies the text through ClipUtils and
 * shows a success toast for 2000 ms.
 */
package com.evtanix.android.component.webjs

import android.text.TextUtils
import android.webkit.WebView
import com.evtanix.android.component.commentbar.ClipUtils
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.MiddlewareProxy
import org.json.JSONObject

/**
 * 复制消息
 */
class CopyContentJSInterface : PrinterJavaScriptInterface() {
    override fun onEventAction(
        webview: WebView?,
        callbackId: String?,
        message: String?
    ) {
        super.onEventAction(webview, callbackId, message)
        Log.debug(TAG, "onEventAction message=$message")
        try {
            val jsonObj = JSONObject(message)
            val content = jsonObj.optString("content")
            GlobalHandler.post{
                // The empty check runs inside the posted task. An empty or absent content still
                // posts a task, but that task copies nothing and shows no toast.
                if(!TextUtils.isEmpty(content)){
                    ClipUtils.copyToClipboard(MiddlewareProxy.getAppContext(), content)
                    ToastUtil.showTextToastOnMain(MiddlewareProxy.getAppContext(), ResFinder.getStringResource(MiddlewareProxy.getAppContext(), R.string.ifind_string_copy_success), 2000)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    companion object {
        private const val TAG = "CopyContentJSInterface"
    }
}
