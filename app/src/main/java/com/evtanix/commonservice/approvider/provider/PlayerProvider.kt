/*
 * Forwards radio playback control, playing-state listener management and detail-page navigation to
 * the router-resolved IPlayerService. No player state is held here. When the service is missing,
 * isRadioPlaying reports false and every other call does nothing.
 */
package com.evtanix.commonservice.approvider.provider

import com.evtanix.b2c.android.voiceplayercomponent.OnPlayingStateListener
import com.evtanix.commonservice.approvider.interfaces.IPlayerService
import com.evtanix.ifind.tool.bean.param.EQParam
import com.sankuai.waimai.router.Router
import org.json.JSONObject

object PlayerProvider {

    val playerService: IPlayerService? =
        Router.getService(IPlayerService::class.java, "IPlayerService")

    /**
     * 播放主播
     */
    fun playRadioPlayer() {
        playerService?.playRadioPlayer()
    }

    /**
     * 暂停
     */
    fun pauseRadioPlayer() {
        playerService?.pauseRadioPlayer()
    }


    /**
     * 主播是否在播放
     */
    fun isRadioPlaying(): Boolean {
        // False also covers a missing service, so the result cannot tell "not playing" apart from
        // "no player".
        return playerService?.isRadioPalying() ?: false
    }

    /**
     * 添加播放监听
     */
    fun addRadioPlayStateListener(listener: OnPlayingStateListener?) {
        // Null listeners are forwarded unchecked, and the service decides how to treat them.
        playerService?.addRadioPlayStateListener(listener)
    }

    fun addSuperCallListener(paramJson: JSONObject) {
        playerService?.addListenerForSuperCall(paramJson)
    }

    /**
     * 移除播放监听
     */
    fun removeRadioPlayStateListener(listener: OnPlayingStateListener?) {
        playerService?.removeRadioPlayStateListener(listener)
    }

    /**
     * 播放上一个主播
     */
    fun playPreRadio() {
        playerService?.playPreRadio()
    }

    /**
     * 播放下一个主播
     */
    fun playNextRadio() {
        playerService?.playNextRadio()
    }

    fun jumpToCurrentRadioDetail() {
        playerService?.jumpCurPlayingRadioZixunDetailPage()
    }

    /**
     * A null param is forwarded to the service unchanged.
     */
    fun jumpToSingleRadioDetail(param: EQParam?) {
        playerService?.jumpSingleRadioZixunDetailPageFromSuperCall(param)
    }



}
