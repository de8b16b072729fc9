/*
 * Lets other modules drive radio playback through the IPlayerService router key, as a singleton,
 * by forwarding play, pause, skip and listener calls to the TtsPlayProxy singleton. The jump
 * methods copy seq and title from ZixunRadioListModel entries into TtsDataModel or VoicePlayData
 * items, then hand that list with a start index to TtsPlayProxy. ZixunRadioManager holds the
 * shared play list and current seq that these paths read or replace.
 */
package com.evtanix.service

import com.google.gson.GsonBuilder
import com.evtanix.android.component.tts.TtsPlayProxy
import com.evtanix.android.component.tts.VoicePlayerUserActionHandler
import com.evtanix.android.component.webjs.TtsDataModel
import com.evtanix.android.component.zixun.radio.ZixunRadioListModel
import com.evtanix.android.component.zixun.radio.ZixunRadioManager
import com.evtanix.b2c.android.voiceplayercomponent.OnDisplayStateListener
import com.evtanix.b2c.android.voiceplayercomponent.OnPlayingStateListener
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData
import com.evtanix.commonservice.approvider.interfaces.IPlayerService
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.middleware.MiddlewareProxy
import com.sankuai.waimai.router.annotation.RouterService
import org.json.JSONObject

/**
 * 播放器服务类
 */
@RouterService(
    interfaces = arrayOf(IPlayerService::class),
    key = ["IPlayerService"],
    singleton = true
)
class PlayerService : IPlayerService {

    /**
     * 判断是否正在播放
     */
    override fun isRadioPalying() = TtsPlayProxy.getInstance().isVoicePlaying2

    override fun playRadioPlayer() {
        TtsPlayProxy.getInstance().resume2()
    }

    override fun pauseRadioPlayer() {
        TtsPlayProxy.getInstance().pause();
        // The VoicePlayerUserActionHandler retry is cancelled after pausing, so a pause touches
        // both objects.
        VoicePlayerUserActionHandler.getInstance().cancelRetry();
    }

    override fun addRadioPlayStateListener(listener: OnPlayingStateListener?) {
        // A null listener is ignored without error, and removeRadioPlayStateListener below follows
        // the same rule.
        listener?.let {
            TtsPlayProxy.getInstance().addPlayingStateListener(it)
        }
    }

    override fun removeRadioPlayStateListener(listener: OnPlayingStateListener?) {
        listener?.let {
            TtsPlayProxy.getInstance().removePlayingStateListener(it)
        }
    }

    override fun playPreRadio() {
        TtsPlayProxy.getInstance().playPrevious()
    }

    override fun playNextRadio() {
        TtsPlayProxy.getInstance().playNext()

    }

    override fun jumpCurPlayingRadioZixunDetailPage() {
        // The jump is reported through MiddlewareProxy before the play list is rebuilt.
        MiddlewareProxy.sendCbasJump("zixundiantai.xiangqingye", -1);
        val radioManager = ZixunRadioManager
        // The current seq's position in ZixunRadioManager's list becomes the start index, and the
        // loop below keeps the manager's order, so the index points at the same entry.
        val index = radioManager.indexOfSeq(radioManager.curPlayingSeq);
        val lists: MutableList<ZixunRadioListModel> = radioManager.playList
        val playList: MutableList<TtsDataModel> = mutableListOf()
        // Only seq and title are copied, and other fields of the list model are not carried into
        // TtsDataModel.
        for (zixunRadioListModel in lists) {
            TtsDataModel().let {
                it.mSeq = zixunRadioListModel.seq
                it.mTitle = zixunRadioListModel.title
                playList.add(it)
            }
        }
        TtsPlayProxy.getInstance().playDataList(playList, index)

    }

    /**
     * 跳转单条电台资讯详情页面
     */
    fun jumpSingleRadioZixunDetailPage(data: ZixunRadioListModel) {
        // Wraps the one model in a single-item list, so start index 0 plays that item.
        val arrayList: MutableList<TtsDataModel> = mutableListOf()
        TtsDataModel().let {
            it.mSeq = data.seq
            it.mTitle = data.title
            arrayList.add(it)
        }
        TtsPlayProxy.getInstance().playDataList(arrayList, 0)
    }

    /**
     * 用于超级调用中跳转单条电台资讯详情页面
     * @param param 值为JSONObject，需要含有title和seq两个参数
     */
    override fun jumpSingleRadioZixunDetailPageFromSuperCall(param: EQParam?) {
        if (param != null) {
            // Only value type 279 is handled, and any other type or a null param returns doing
            // nothing; the value is then cast to JSONObject.
            if (param!!.getValueType() == 279) {
                val jsonObject: JSONObject = param!!.getValue() as JSONObject
                val seq = jsonObject.optString("seq")
                val title = jsonObject.optString("title")
                val radioListModel = ZixunRadioListModel()
                radioListModel.seq = seq
                radioListModel.title = title
                VoicePlayController.getInstance().resetProgress();
                jumpSingleRadioZixunDetailPage(radioListModel);
            }
        }
    }

    override fun addListenerForSuperCall(paramJson: JSONObject) {
        // Registration only stores a listener, and nothing plays until onPlayerHide fires;
        // paramJson is captured and parsed again on every hide.
        VoicePlayerUserActionHandler.getInstance().setDisplayStateListener(object : OnDisplayStateListener {
            override fun onPlayerShow() {
            }

            override fun onPlayerHide() {
                val gson = GsonBuilder().create()
                val radioListModel: ZixunRadioListModel =
                    gson.fromJson(paramJson.toString(), ZixunRadioListModel::class.java)

                val radioListModels = ArrayList<ZixunRadioListModel>()
                radioListModels.add(radioListModel)
                val radioManager = ZixunRadioManager
                // The manager's play list is replaced by this one model, so after a hide it holds
                // a single entry.
                radioManager.replacePlayList(radioListModels)
                val voicePlayDatas = ArrayList<VoicePlayData>()
                val voicePlayData = VoicePlayData()
                radioManager.setLanmuContentModel(radioListModel)
                voicePlayData.title = radioListModel.title
                voicePlayData.seq = radioListModel.seq
                voicePlayData.originUrl = radioListModel.url
                voicePlayData.source = radioListModel.source
                voicePlayDatas.add(voicePlayData)
                radioManager.setCurrentModel(radioListModel)
                // seq is nullable; when it is null setCurPlayingSeq is skipped and the manager
                // keeps its earlier current seq.
                radioListModel.seq?.let { radioManager.setCurPlayingSeq(it) }
                // TtsPlayProxy gets the one-item list starting at index 0, then the player view is
                // shown, and only then does the manager play its current model.
                TtsPlayProxy.getInstance().playList(null, voicePlayDatas, 0);
                GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).showPlayerView("radio_type_key", null);
                radioManager.playCurrent()
            }

            override fun onPlayerClose() {
            }
        })
    }
}
