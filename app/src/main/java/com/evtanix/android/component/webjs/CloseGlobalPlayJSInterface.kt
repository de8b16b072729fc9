/*
 * Stops audio playback when the web page asks. onEventAction logs the message and then, on the
 * main thread, closes the global player for key "other_type_key". It also uploads a log entry
 * under "AM_VOICE_RADIO" and pauses TTS playback.
 */
package com.evtanix.android.component.webjs

import android.webkit.WebView
import com.evtanix.android.component.base.ElkLogUploadManager
import com.evtanix.android.component.tts.TtsPlayProxy
import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.Log

/**
 * 关闭全局播放器jsInterface
 */
class CloseGlobalPlayJSInterface :
    BaseJavaScriptInterface() {

    override fun onEventAction(
        webview: WebView,
        callbackId: String,
        message: String
    ) {
        super.onEventAction(webview, callbackId, message)
        Log.info(TAG, "onEventAction message=$message")
        // The message content is only logged, so every call runs the same close-and-pause sequence
        // whatever it contains.
        GlobalHandler.runOnMain{
            GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).closePlayer("other_type_key")
            ElkLogUploadManager.uploadLog("AM_VOICE_RADIO","CloseGlobalPlayJSInterface: call pause voice player")
            TtsPlayProxy.getInstance().pause()
        }
    }

    companion object {
        private const val TAG = "CloseGlobalPlayJSInterface"
    }
}
