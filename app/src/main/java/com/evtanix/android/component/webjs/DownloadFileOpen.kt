/*
 * Starts a file download requested by the web page and reports the outcome back. A non-empty
 * message is passed unchanged to DownloadFileOpenManager on the main thread.
 */
package com.evtanix.android.component.webjs

import android.webkit.WebView
import com.tordabex.util.DownloadFileOpenCallback
import com.tordabex.util.DownloadFileOpenManager
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import org.json.JSONObject

class DownloadFileOpen : PrinterJavaScriptInterface() {

    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        super.onEventAction(webview, callbackId, message)
        if(!message.isNullOrEmpty()){
            GlobalHandler.runOnMain {
                DownloadFileOpenManager.instance.startDownload(message,object : DownloadFileOpenCallback {
                    override fun downloadStatusCallback(downloadResult: Boolean) {
                        // The callback turns the boolean result into {"status":"success"} or
                        // {"status":"fail"} and returns it to the page through onActionCallBack.
                        val result = JSONObject()
                        if(downloadResult){
                            result.put("status","success")
                        }else{
                            result.put("status","fail")
                        }
                        onActionCallBack(result)
                    }

                })
            }
        }
    }
}
