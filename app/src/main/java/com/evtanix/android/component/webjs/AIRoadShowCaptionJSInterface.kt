/*
 * Takes JSON messages from a web page and applies them to LuyanPlayerManager.currentPlayer. An
 * optional "time" field seeks, then an optional "play" field of "1" or "0" plays or pauses.
 */
package com.evtanix.android.component.webjs

import android.text.TextUtils
import android.webkit.WebView
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.manager.LuyanPlayerManager
import com.evtanix.ifind.tool.util.toIntOrDefault
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class AIRoadShowCaptionJSInterface : PrinterJavaScriptInterface() {

    /**
     * Passed to PatchProxy.proxy in onEventAction.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onEventAction(webview: WebView?, callbackId: String?, handlerName: String?, message: String?) {
        // Robust hot-patch hook: a patch may replace this method entirely
        if (PatchProxy.proxy(arrayOf<Any?>(webview, callbackId, handlerName, message), this, changeQuickRedirect, false, 37491, arrayOf(WebView::class.java, String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The base handling runs before the empty check, so it still sees null, empty or malformed
        // messages.
        super.onEventAction(webview, callbackId, handlerName, message)
        if (message == null || message.isEmpty()) {
            return
        }
        try {
            val jsonObject = JSONObject(message)
            val player = LuyanPlayerManager.currentPlayer
            val timeStr = jsonObject.optString("time")
            if (!TextUtils.isEmpty(timeStr)) {
                // Time goes through toIntOrDefault, and a seek happens before any play or pause so
                // playback resumes from the new position.
                val time = timeStr.toIntOrDefault()
                player?.seekTo(time)
            }
            val playStr = jsonObject.optString("play")
            if (!TextUtils.isEmpty(playStr)) {
                // Plays only when not already playing; with no player the safe call does nothing,
                // and values other than "1" or "0" are ignored.
                if (playStr == "1" && (player == null || !player.isPlaying())) {
                    player?.play()
                } else if (playStr == "0" && player != null && player.isPlaying()) {
                    player.pause()
                }
            }
        } catch (e: Exception) {
            // A malformed message such as "abc" is only logged, and a seek made before the failure
            // stays applied.
            e.printStackTrace()
        }
    }
}
