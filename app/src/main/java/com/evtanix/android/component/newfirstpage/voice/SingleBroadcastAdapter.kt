/*
 * Drives playback of a single news item for a web page. Preparing completes at once, and speaking
 * goes straight to the Announcer. Pause, resume and finish each run the parent's logic and then
 * call the page's playStateChanged script with the matching state. The browser is held weakly, and
 * no script runs once it has been cleared or destroyed.
 */
package com.evtanix.android.component.newfirstpage.voice

import com.evtanix.android.component.webjs.VoiceContentJSInterface
import com.evtanix.android.service.Announcer
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.ZXBroadcastDataModel
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.ZXPrepareNotifyListener
import com.evtanix.ifind.tool.log.Log
import java.lang.ref.WeakReference

/**
 * 单次资讯播放的时候回调H5里面的方法
 */
class SingleBroadcastAdapter(weakReference: WeakReference<Browser>?) : ZixunBroadcastAdapter(){
    internal var weakReference: WeakReference<Browser>? = weakReference;

    private fun executeJsMethod(state: Int){
        // get() is read again on the next lines, so the safe call there still covers a referent
        // cleared after this check.
        if(weakReference?.get() != null && !weakReference?.get()!!.isDestroy()){
            Log.d("SingleBroadcastAdapter","executeJsMethod");
            weakReference?.get()?.executeJsMethodByCheck("playStateChanged(${state})")
        }
    }

    override fun prepare(dataModel: ZXBroadcastDataModel, notifyListener: ZXPrepareNotifyListener) {
        // Nothing is loaded here; the same model is handed straight back to the listener.
        notifyListener.onPrepared(dataModel)
    }

    override fun broadcastContent(title: String?, content: String?, prefixContent: String?) {
        // Only content is spoken; title and prefixContent are ignored.
        Announcer.getInstance().speak(content)
    }

    /**
     * 播放停止
     */
    override fun stopBroadcast() {
        // Stop and start only forward to the parent, so the page is told about pause, resume and
        // finish only.
        super.stopBroadcast()
    }

    override fun startBroadcast(dataModel: ZXBroadcastDataModel) {
        super.startBroadcast(dataModel)
    }

    override fun pauseBroadcast() {
        super.pauseBroadcast()
        executeJsMethod(VoiceContentJSInterface.STATE_START_PAUSE)
    }

    override fun finishBroadcast() {
        super.finishBroadcast()
        executeJsMethod(VoiceContentJSInterface.STATE_START_FINISH)
    }

    override fun resumeBroadcast() {
        super.resumeBroadcast()
        executeJsMethod(VoiceContentJSInterface.STATE_START_RESUME)
    }
}
