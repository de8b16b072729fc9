/*
 * Connects the news-list player's broadcast callbacks to the shared Announcer speech service. It
 * fetches an article body when the text is missing and keeps list-item highlighting and the global
 * player's buttons in step with playback. prepare pauses current speech, then reports onPrepared
 * or onPrepareFailed. startBroadcast installs an Announcer listener once and starts the service,
 * and every later item is spoken directly. The flags hasNetError and hasPrepareError decide
 * whether resumeBroadcast re-speaks the whole text, reruns prepare, or simply resumes speech.
 */
package com.evtanix.android.component.newfirstpage.voice

import android.text.TextUtils
import android.widget.Toast

import com.tordabex.thssynthesize.ThsSynthesize
import com.evtanix.android.component.annuncer.AnnouncerListener
import com.evtanix.android.component.newfirstpage.adapter.SpeechNewsWithSeqAdapter
import com.evtanix.android.service.Announcer
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.NewsListPlayer
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.ZXBroadcastDataModel
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.ZXBroadcastListener
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.ZXPrepareNotifyListener
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.ifind.tool.util.ResFinder
import com.fennevex.R

import java.util.LinkedHashMap

/**
 * Open so subclasses can override broadcastContent to change what text is spoken.
 */
open class ZixunBroadcastAdapter : ZXBroadcastListener {

    private val TAG = "ZixunBroadcastAdapter"

    var adapter: SpeechNewsWithSeqAdapter? = null//用于修改item的播放状态

    var newsListPlayer: NewsListPlayer? = null

    var data: ZXBroadcastDataModel? = null

    var contentRequestImp: BaseRequest<String>? = null

    var prepareDataModel: ZXBroadcastDataModel? = null

    var prepareNotifyListener: ZXPrepareNotifyListener? = null

    var playStatusChangeListener: IPlayStatusChangeListener? = null

    /**
     * Set by pauseAndStopZixunPlay and resetBeforeResume; when true, resumeBroadcast speaks the
     * saved item again from its start instead of calling Announcer.resume, then clears the flag.
     */
    var hasNetError = false

    /**
     * Set by the first startBroadcast and not cleared anywhere in this class, so only that first
     * call resets Announcer and installs the listener.
     */
    var initAnnouncer = false

    /**
     * Set when the content request fails; resumeBroadcast then reruns prepare with
     * prepareDataModel and prepareNotifyListener.
     */
    var hasPrepareError = false

    /**
     * Saves the model and listener so a failed fetch can be retried from resumeBroadcast, and
     * keeps resume disabled until onSpeakStarted or a failure enables it.
     */
    override fun prepare(dataModel: ZXBroadcastDataModel, notifyListener: ZXPrepareNotifyListener) {
        Log.debug(TAG, "prepare")
        prepareDataModel = dataModel
        prepareNotifyListener = notifyListener
        hasPrepareError = false
        GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).setResumeButtonEnabled(false)
        GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).setNeedRecover(true)
        // The UI is told playback stopped only when auto-play-next is off; with auto-play the
        // status stays "playing" across items.
        if (newsListPlayer?.isAutoPlayNext == false) {
            playStatusChangeListener?.playStatusChanged(false)
        }
        realPauseBroadcast()
        // 没有正文时先请求资讯正文
        if (newsListPlayer?.isNeedRequestContent == true && TextUtils.isEmpty(dataModel.content)) {
            // The listener is notified asynchronously from the request callbacks, not before
            // prepare returns.
            request(dataModel, notifyListener)
        } else {
            notifyListener.onPrepared(dataModel)
        }
    }

    override fun resetSynthesisListener() {
        ThsSynthesize.obtain().registerSession()
    }

    override fun startBroadcast(dataModel: ZXBroadcastDataModel) {
        Log.debug(TAG, "startBroadcast")
        val cbasModel = CbasModel(1, newsListPlayer?.pageCbas, null, null)
        cbasModel.isAppendPageCbas = false
        MiddlewareProxy.sendCbasModel(cbasModel)

        // Stored so resumeBroadcast can re-speak this item after a network error.
        this.data = dataModel
        updateSpeechSeq(true)
        playStatusChangeListener?.playStatusChanged(true)
        // On first use, force-stops and releases any earlier Announcer session while unbinding is
        // allowed, then forbids unbinding and event posting before installing the listener and
        // starting the service. Speech for this first item begins in hasOpened, not here.
        if (!initAnnouncer) {
            initAnnouncer = true
            Announcer.getInstance().setCanUnbindService(true)
            Announcer.getInstance().stopWithForce(true)
            Announcer.getInstance().release()
            Announcer.getInstance().setCanUnbindService(false)
            Announcer.getInstance().setPostEventEnabled(false)
            Announcer.getInstance().setListener(object : AnnouncerListener {
                override fun onSpeakStarted() {
                    Log.debug(TAG, "onSpeakStarted")
                    // Each listener callback posts its work to GlobalHandler rather than touching
                    // player state inline.
                    GlobalHandler.post {
                        GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).setResumeButtonEnabled(true)
                        GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).setLastOrNextButtonEnabled(true)
                        val showing = GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).isZixunRecoverable
                        Log.debug(TAG, "onSpeakStarted showing = $showing")
                        // If the global player no longer reports the news player as recoverable,
                        // speech that has just started is stopped straight away.
                        if (!showing) {
                            stopBroadcast()
                        }
                    }
                }

                override fun onSpeakPaused() {
                    Log.debug(TAG, "onSpeakPaused")
                    GlobalHandler.post {
                        // Only pauses if Announcer still reports playing, so a pause that was
                        // already handled is not repeated.
                        if (Announcer.getInstance().isPlaying) {
                            pauseBroadcast()
                        }
                    }
                }

                override fun onSpeakResumed() {

                }

                override fun onSpeekCompleted(errInfo: String?) {
                    Log.debug(TAG, "onSpeekCompleted")
                    GlobalHandler.post {
                        if (newsListPlayer?.isAutoPlayNext == false) {
                            playStatusChangeListener?.playStatusChanged(false)
                        }
                        // A null errInfo is a normal finish: recovery is switched off and the next
                        // item is requested. A non-null errInfo leaves the player on the current
                        // item.
                        if (errInfo == null) {
                            GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).setNeedRecover(false)
                            GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).onPlayNextClicked()
                        }

                    }
                }

                override fun showNetError(errorCode: Int) {
                    Log.debug(TAG, "showNetError errorCode=$errorCode")
                    GlobalHandler.post {
                        pauseAndStopZixunPlay()
                        // Only these three codes show Announcer's error toast; any other code
                        // stops playback without a message.
                        if (errorCode == -2106 || errorCode == -2105 || errorCode == -2001) {
                            Announcer.getInstance().showErrorToast(MiddlewareProxy.getAppContext(), errorCode)
                        }
                    }
                }

                override fun showPopError(strError: String) {
                    Log.debug(TAG, "showPopError")
                    GlobalHandler.post {
                        pauseAndStopZixunPlay()
                        ToastUtil.showTextToastOnMain(MiddlewareProxy.getAppContext(), strError, Toast.LENGTH_SHORT)
                    }
                }

                override fun hasOpened() {
                    Log.debug(TAG, "hasOpened")
                    GlobalHandler.post {
                        updateSpeechSeq(true)
                        // Uses the dataModel captured by the first startBroadcast call.
                        broadcastContent(dataModel.title, dataModel.content, dataModel.prefixContent)
                    }
                }

                override fun hasClosed() {

                }
            })
            GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).setLastOrNextButtonEnabled(false)
            Announcer.getInstance().start(MiddlewareProxy.getHexin())
        } else {
            broadcastContent(dataModel.title, dataModel.content, dataModel.prefixContent)
        }
    }

    /**
     * Marks hasNetError so the next resume re-speaks the whole item, and re-enables both buttons
     * so the user can resume or skip after the stop.
     */
    private fun pauseAndStopZixunPlay() {
        hasNetError = true
        GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).setLastOrNextButtonEnabled(true)
        GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).setResumeButtonEnabled(true)
        playStatusChangeListener?.playStatusChanged(false)
        updateSpeechSeq(false)
        GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).pauseZixunPlay()
        GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).stopZixunBroadcast()
    }

    /**
     * Joins the non-empty parts in the order prefix, title, content with no separator. For
     * example, prefix "A", a null title and content "B" give "AB". The last/next buttons stay
     * disabled until onSpeakStarted enables them again.
     */
    open fun broadcastContent(title: String?, content: String?, prefixContent: String?) {
        //播报
        val sbSpeakContent = StringBuilder()
        if (!TextUtils.isEmpty(prefixContent)) {
            sbSpeakContent.append(prefixContent)
        }
        if (!TextUtils.isEmpty(title)) {
            sbSpeakContent.append(title)
        }
        if (!TextUtils.isEmpty(content)) {
            sbSpeakContent.append(content)
        }
        GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).setLastOrNextButtonEnabled(false)
        Announcer.getInstance().speak(sbSpeakContent.toString())
    }

    override fun finishBroadcast() {
        Log.debug(TAG, "finishBroadcast")
        // An empty seq with false clears the highlighted item in the list.
        adapter?.updateSpeechSeq("", false)
        playStatusChangeListener?.finishPlay()
        Announcer.getInstance().setCanUnbindService(true)
        Announcer.getInstance().stopWithForce(true)
        Announcer.getInstance().release()
        // Event posting is switched back on only here; during playback every path sets it to
        // false.
        Announcer.getInstance().setPostEventEnabled(true)
    }

    override fun resetBeforeResume() {
        // Makes the next resumeBroadcast restart the saved item in full.
        hasNetError = true
    }

    override fun stopBroadcast() {
        Log.debug(TAG, "stopBroadcast")
        updateSpeechSeq(false)
        playStatusChangeListener?.playStatusChanged(false)
        Announcer.getInstance().setPostEventEnabled(false)
        // Unlike pauseBroadcast, this force-stops speech, so a later Announcer.resume has nothing
        // to continue.
        Announcer.getInstance().stopWithForce(true)
    }

    override fun pauseBroadcast() {
        Log.debug(TAG, "pauseBroadcast")
        updateSpeechSeq(false)
        playStatusChangeListener?.playStatusChanged(false)
        realPauseBroadcast()
    }

    override fun resumeBroadcast() {
        Log.debug(TAG, "resumeBroadcast hasNetError $hasNetError")
        newsListPlayer?.resumePlay()
        Announcer.getInstance().setPostEventEnabled(false)
        playStatusChangeListener?.playStatusChanged(true)
        // Highlighting here uses data.seq, the item last passed to startBroadcast, rather than the
        // player's current model.
        if (hasNetError) {
            // 网络出错后重新播报整段内容
            hasNetError = false
            if (!TextUtils.isEmpty(data?.seq)) {
                adapter?.updateSpeechSeq(data?.seq!!, true)
            }
            GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).setResumeButtonEnabled(true)
            broadcastContent(data?.title, data?.content, data?.prefixContent)
        } else {
            // A failed content fetch is retried by running prepare again; the player and UI status
            // were already set to playing above.
            if (hasPrepareError && prepareDataModel != null && prepareNotifyListener != null) {
                prepare(prepareDataModel!!, prepareNotifyListener!!)
            } else {
                updateSpeechSeq(true)
                Announcer.getInstance().resume()
            }
        }
    }

    /**
     * 真正的暂停播报音频
     */
    private fun realPauseBroadcast() {
        Announcer.getInstance().setPostEventEnabled(false)
        Announcer.getInstance().pause()
    }

    /**
     * Highlights or un-highlights the player's current model. It does nothing if the player or
     * adapter is null or that model's seq is empty.
     */
    private fun updateSpeechSeq(isPlaying: Boolean) {
        if (newsListPlayer == null || adapter == null) {
            return
        }
        val shouldUpdateModel = newsListPlayer?.currentModel()
        if (shouldUpdateModel != null && !TextUtils.isEmpty(shouldUpdateModel.seq)) {
            adapter?.updateSpeechSeq(shouldUpdateModel.seq as String, isPlaying)
        }
    }

    /**
     * One request object is reused, and any request still running is stopped first, so a response
     * for an earlier item cannot overwrite the new one.
     */
    private fun request(dataModel: ZXBroadcastDataModel, notifyListener: ZXPrepareNotifyListener) {
        Log.debug(TAG, "request")
        if (contentRequestImp == null) {
            contentRequestImp = NewsContentRequestImpl()
        } else {
            contentRequestImp!!.stopRequest()
        }

        val httpRequestModel = HttpRequestModel()
        val map = LinkedHashMap<String, String>()
        // seq and from are posted only when non-null; a missing one is left out of the form rather
        // than sent empty.
        if (dataModel.seq != null) {
            map["seq"] = dataModel.seq as String
        }
        if (newsListPlayer?.from != null) {
            map["from"] = newsListPlayer!!.from as String
        }
        httpRequestModel.urlStr = MiddlewareProxy.resolveServerUrl("news_detail_content")
        httpRequestModel.cookie = MiddlewareProxy.getLoginCookie()
        httpRequestModel.timeout = 8000
        httpRequestModel.postParams = map
        contentRequestImp?.startRequest(httpRequestModel, object : BaseRequest.IOnParseFinishListener<String> {
            override fun onParseFinish(content: String?) {
                // The fetched text is written onto the model itself, so startBroadcast and later
                // resumes speak it without fetching again.
                dataModel.content = content
                notifyListener.onPrepared(dataModel)
            }

            override fun onFailed(canToast: Boolean) {
                // Enabling resume lets the user retry, since resumeBroadcast reruns prepare while
                // this flag is set.
                hasPrepareError = true
                GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).setResumeButtonEnabled(true)
                val errorMsg = ResFinder.getStringResource(MiddlewareProxy.getAppContext(), R.string.network_not_avaliable)
                if (canToast) {
                    ToastUtil.showTextToastOnMain(MiddlewareProxy.getAppContext(), errorMsg, 2000)
                }
                notifyListener.onPrepareFailed()
            }
        }, null, false)
    }
}
