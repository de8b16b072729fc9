/*
 * Drives news voice playback from a web page. Each message carries a state code plus title,
 * content and seq, which are packed into a ZXBroadcastDataModel before the work is posted through
 * GlobalHandler. State 1 ends any current broadcast and registers a new SingleNewsPlayer for the
 * page. State 2 pauses and state 3 resumes the shared player from GlobalPlayerManager. Start and
 * resume first go through checkHasNetwork, which, when offline, shows a toast and sends state 4
 * back to the page.
 */
package com.evtanix.android.component.webjs

import android.webkit.WebView
import com.evtanix.android.HXNetworkManager
import com.evtanix.android.component.newfirstpage.voice.ZixunGlobalPlayerManager
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.dialog.ToastManager
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.SingleNewsPlayer
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.ZXBroadcastDataModel
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.MiddlewareProxy
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * web页面事件回调js交互类
 */
class VoiceContentJSInterface : PrinterJavaScriptInterface() {
    //播放开始，播放暂停，播放恢复js交互事件回调，同时需要无网络检测
    override fun onEventAction(
        webview: WebView?,
        callbackId: String?,
        message: String?
    ) {
        super.onEventAction(webview, callbackId, message)
        mInterface = this
        try {
            val jsonObject = JSONObject(message)
            // optInt gives 0 when "state" is missing or not a number, and 0 matches no branch, so
            // such a message does nothing.
            val state = jsonObject.optInt("state")
            val title = jsonObject.optString("title")
            val content = jsonObject.optString("content")
            val seq = jsonObject.optString("seq")
            val zxBroadcastDataModel = ZXBroadcastDataModel()
            zxBroadcastDataModel.seq = seq
            zxBroadcastDataModel.title = title
            zxBroadcastDataModel.content = content
            GlobalHandler.post {
                if (state == STATE_START_PLAY) {
                    if (checkHasNetwork(webview)) {
                        val zxPlayer = GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).zixunPlayer
                        if (zxPlayer != null) {
                            val zxBroadcastListener = zxPlayer.broadcastListener
                            // The running broadcast's listener is told to finish before the new
                            // player is registered.
                            zxBroadcastListener?.finishBroadcast()
                        }
                        val singleNewsPlayer = SingleNewsPlayer()
                        // Only a Browser page gets a player, so any other WebView passes the
                        // network check but nothing starts. The page is held through a
                        // WeakReference, so the registered player does not keep it reachable.
                        if (webview is Browser) {
                            val wbView = WeakReference(webview)
                            singleNewsPlayer.setPlayerTag("zixun")
                            MiddlewareProxy.sendCbasJump("yuyinbofangkaishi", -1)
                            ZixunGlobalPlayerManager.registerSinglePlayer(singleNewsPlayer, zxBroadcastDataModel, wbView)
                        }
                    }

                } else if (state == STATE_START_PAUSE) {
                    MiddlewareProxy.sendCbasJump("yuyinbofangguanbi", -1)
                    GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).pauseZixunPlay()
                } else if (state == STATE_START_RESUME) {
                    if (checkHasNetwork(webview)) {
                        MiddlewareProxy.sendCbasJump("yuyinbofangkaishi", -1)
                        GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).resumeZixunPlay()
                    }
                }
            }
        } catch (e: JSONException) {
            // Malformed JSON ends here, before anything is posted.
            e.printStackTrace()
        }
    }

    private fun checkHasNetwork(webview: WebView?): Boolean {

        // Returns the availability as read. When it is false, the user gets a toast and a Browser
        // page is called with playStateChanged(4), so the page learns that playback has ended.
        var hasNetwork = HXNetworkManager.isNetworkAvailable()
        if (!hasNetwork) {
            ToastManager.showToast(
                MiddlewareProxy.getAppContext(),
                ResFinder.getStringResource(MiddlewareProxy.getAppContext(), R.string.net_time_out),
                3000,
                null,
                true
            )
            if (webview is Browser) {

                webview.executeJsMethodByCheck("playStateChanged($STATE_START_FINISH)")
            }
        }
        return hasNetwork
    }

    companion object {
        private val TAG = "VoiceContentJSInterface"
        private var mInterface: VoiceContentJSInterface? = null
        /**
         * Codes 1 to 3 arrive in page messages, while 4 is only sent back to the page, by
         * checkHasNetwork.
         */
        val STATE_START_PLAY = 1 //播放开始
        val STATE_START_PAUSE = 2 //播放暂停
        val STATE_START_RESUME = 3 //播放恢复
        val STATE_START_FINISH = 4 //播放完成
    }

}
