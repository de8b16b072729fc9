/*
 * Connects news list and single-item audio playback to the app-wide GlobalPlayerManager. A click
 * on a list's play view goes through handlePlayViewClicked, which starts a player, switches
 * players or toggles pause and resume. showPlayer and registerSinglePlayer attach a broadcast
 * listener and register the player under "zixun_type_key". updatePlayer rebinds a running list
 * player to a newly built adapter and listener. baseZixunPlayer is set by showPlayer and cleared
 * by registerSinglePlayer, so a title click opens the news web page only for a list player.
 */
package com.evtanix.android.component.newfirstpage.voice

import android.text.TextUtils

import com.evtanix.android.component.newfirstpage.adapter.SpeechNewsWithSeqAdapter
import com.evtanix.common.component.web.core.HXWebViewProxy
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.android.R
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager
import com.evtanix.ifind.istrategymodule.component.global_player.view.PlayerControllerView
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.BaseZixunPlayer
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.NewsListPlayer
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.ZXBroadcastDataModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.web.WebViewPageBean
import com.evtanix.middleware.MiddlewareProxy

import java.lang.ref.WeakReference

/**
 * 资讯播放管理类
 */
object ZixunGlobalPlayerManager : PlayerControllerView.PlayerControllerViewClickListener {
    /**
     * Read only by onPlayTitleClicked; null after registerSinglePlayer or before any showPlayer
     * call.
     */
    private var baseZixunPlayer: BaseZixunPlayer? = null
    /**
     * Only the title click does work here; the other controller callbacks are empty.
     */
    override fun clickControllerView() {}
    override fun onPausePlayClicked() {}
    override fun onResumePlayClicked() {}
    override fun onPlayPreClicked() {}
    override fun onPlayNextClicked() {}
    override fun onDestoryPlayClicked() {}
    /**
     * Opens a web page built from every non-null play list item and starts at the player's current
     * index; does nothing when no list player is remembered.
     */
    override fun onPlayTitleClicked() {
       baseZixunPlayer?.let {
            val curIndex: Int = it.currentIndex
            val hXWebViewProxy = HXWebViewProxy(AppProvider.instance.getApplication())
            val webViewPageBean = getWebViewPageBean(baseZixunPlayer!!.getPlayList())
            webViewPageBean.curParamsIndex = curIndex
            hXWebViewProxy.loadPage(webViewPageBean, 4)
       }
    }

    /**
     *
     * @param playStatusChangeListener 播放状态监听，为空时不处理
     * @param adapter 资讯列表适配器
     * @param player 播放全局播放类，播放时，将自身注册到全局管理
     * @param startPlayIndex 从第index个开始播放

     * @return 是否需要显示播放器浮动条
     */
    fun handlePlayViewClicked(playStatusChangeListener: IPlayStatusChangeListener?,
                              adapter: SpeechNewsWithSeqAdapter, player: NewsListPlayer, startPlayIndex: Int = 0): Boolean {
        // With no listener the click is ignored and the floating bar is not requested.
        if (playStatusChangeListener == null) {
            return false
        }
        // Three cases follow: no registered player starts this one, another player is replaced,
        // and the same player is toggled.
        val curZixunPlayer = GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).zixunPlayer
        if (curZixunPlayer == null) {
            player.setPlayIndex(startPlayIndex)
            showPlayer(player, adapter, playStatusChangeListener)
            sendStandardCbas(player.playCbas)
            return true
        } else if (curZixunPlayer != player) { // 切换到新的播放器，从startPlayIndex开始播放
            // The old player is paused, told to finish its broadcast and released before the new
            // one takes its place in GlobalPlayerManager.
            GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).pauseZixunPlay()
            curZixunPlayer!!.broadcastListener?.finishBroadcast()
            curZixunPlayer.release()
            player.setPlayIndex(startPlayIndex)
            showPlayer(player, adapter, playStatusChangeListener)
            sendStandardCbas(player.playCbas)
            return true
        } else { // 暂停or开始当前播放资讯
            // Toggling only happens while the resume button is enabled; resuming also needs
            // network, otherwise nothing changes. This branch always returns false because the bar
            // is already shown.
            if (GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).isResumeButtonEnabled()) {
                if (playStatusChangeListener.isPlaying()) {
                    GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).pauseZixunPlay()
                    sendStandardCbas(player.pauseCbas)
                } else {
                    if (MiddlewareProxy.checkNetworkAvailable(MiddlewareProxy.getAppContext())) {
                        GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).resumeZixunPlay()
                        sendStandardCbas(player.playCbas)
                    }
                }

            }
        }
        return false
    }

    /**
     * Sends a statistics event whose id is cbas, without the page's own cbas appended.
     */
    private fun sendStandardCbas(cbas: String) {
        val cbasModel = CbasModel(1, cbas, null, null)
        cbasModel.isAppendPageCbas = false
        MiddlewareProxy.sendCbasModel(cbasModel)
    }

    /**
     * 显示全局播放器
     *
     * @param newsListPlayer 播放管理类
     */
    fun showPlayer(newsListPlayer: NewsListPlayer,
                   adapter: SpeechNewsWithSeqAdapter?,
                   playStatusChangeListener: IPlayStatusChangeListener?) {
        // The play list is reset from newsList so a replay starts from the full list; an empty
        // newsList leaves the current play list unchanged.
        if (newsListPlayer.newsList.isNotEmpty()) {
            newsListPlayer.getPlayList().clear()
            newsListPlayer.getPlayList().addAll(newsListPlayer.newsList)
        }
        // Remembered so a title click can build the web page from this play list.
        baseZixunPlayer = newsListPlayer
        // Each call creates a fresh adapter linking the list adapter, status listener and player,
        // so older bindings are dropped.
        val broadcastListener = ZixunBroadcastAdapter()
        broadcastListener.adapter = adapter
        broadcastListener.playStatusChangeListener = playStatusChangeListener
        broadcastListener.newsListPlayer = newsListPlayer
        newsListPlayer.broadcastListener = broadcastListener
        GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).setZixunPlayer(newsListPlayer)
        // Passing this routes the controller's clicks to this object's callbacks.
        GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).showPlayerView("zixun_type_key", this)
    }

    /**
     * Rebinds a list player to a new adapter and listener; a player whose listener is not a
     * ZixunBroadcastAdapter is left unchanged.
     */
    fun updatePlayer(newsListPlayer: NewsListPlayer,
                     adapter: SpeechNewsWithSeqAdapter?,
                     playStatusChangeListener: IPlayStatusChangeListener?) {
        if (newsListPlayer.broadcastListener is ZixunBroadcastAdapter) {
            val broadcastListener: ZixunBroadcastAdapter = newsListPlayer.broadcastListener as ZixunBroadcastAdapter
            // Read before the listener is replaced, since the playing state comes from the old
            // listener; null when there was none.
            val orgPlaying = broadcastListener.playStatusChangeListener?.isPlaying()
            broadcastListener.adapter = adapter
            broadcastListener.playStatusChangeListener = playStatusChangeListener
            broadcastListener.newsListPlayer = newsListPlayer
            newsListPlayer.broadcastListener = broadcastListener
            // Only a confirmed true counts as playing; then the new adapter highlights the current
            // item's seq and the new listener is told, while an empty seq skips both.
            if (orgPlaying == true) {
                val model = newsListPlayer.currentModel()
                if (!TextUtils.isEmpty(model?.seq)) {
                    adapter?.updateSpeechSeq(model?.seq!!)
                    playStatusChangeListener?.playStatusChanged(orgPlaying)
                }
            }
        }
    }

    /**
     * 播放单个资讯
     *
     * @param baseZixunPlayer        播放的管理类
     * @param model                  播放数据
     * @param browserWeakReference 资讯所在webview
     */
    fun registerSinglePlayer(baseZixunPlayer: BaseZixunPlayer, model: ZXBroadcastDataModel, browserWeakReference: WeakReference<Browser>?) {
        // Clearing it disables title clicks, and null is passed as the click listener below, so
        // controller clicks do not reach this object.
        ZixunGlobalPlayerManager.baseZixunPlayer = null
        val list = java.util.ArrayList<ZXBroadcastDataModel>()
        list.add(model)
        baseZixunPlayer.setPlayList(list)
        // Broadcast events go to an adapter holding only a weak reference to the Browser.
        val broadcastListener = SingleBroadcastAdapter(browserWeakReference)
        baseZixunPlayer.broadcastListener = broadcastListener
        GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).setZixunPlayer(baseZixunPlayer)
        GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).showPlayerView("zixun_type_key", null)
    }

    /**
     * 组装资讯web页面参数
     */
    private fun getWebViewPageBean(lists: List<ZXBroadcastDataModel?>?): WebViewPageBean {
        // Builds a URL list and a parallel list of parameter maps, one pair per non-null model;
        // two models give two URLs and two maps. A null url, title or seq throws at its !! access.
        val hexinWebViewPageBean = WebViewPageBean()
        val arr: MutableList<Map<Int, Map<String, Any>>> = ArrayList()
        val urlList: MutableList<String> = ArrayList()
        val count = lists?.size ?: 0
        for (i in 0 until count) {
            val model = lists?.get(i) ?: continue
            val itemUrl = model.url!!
            urlList.add(itemUrl)
            val itemDataMap = HashMap<Int, Map<String, Any>>()
            val map2 = HashMap<String, String>()
            val temp2title: MutableMap<String, Any> = HashMap()
            temp2title["title"] = model.title!!
            val shareTitle: MutableMap<String, Any> = HashMap()
            shareTitle["shareTitle"] = model.title!!
            shareTitle["shareUrl"] = model.url!!
            val map4 = HashMap<String, String>()
            map4["type"] = "1"
            val map5 = HashMap<String, String>()
            map5["type"] = "1"
            map5["informationId"] = model.seq!!
            itemDataMap[4] = map4
            itemDataMap[11] = map5
            // This entry is always an empty map.
            itemDataMap[2] = map2
            itemDataMap[7] = temp2title
            itemDataMap[5] = shareTitle
            arr.add(itemDataMap)
        }
        hexinWebViewPageBean.setUrl_webs(urlList)
        // The page title comes from the string resource.
        hexinWebViewPageBean.setTitleString(MiddlewareProxy.getAppContext().resources.getString(R.string.information) as String)
        hexinWebViewPageBean.arrayParams = arr as List<Map<Int, Map<String, Any>>>?
        return hexinWebViewPageBean
    }


}
