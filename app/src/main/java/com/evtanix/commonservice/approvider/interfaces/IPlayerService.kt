/*
 * Declares radio playback control: a play-state query, play, pause, previous and next, jumps to
 * detail pages, and listener management. OnPlayingStateListener instances are added and removed
 * through a pair of calls that both accept null. addListenerForSuperCall takes a JSONObject of
 * parameters instead, and jumpSingleRadioZixunDetailPageFromSuperCall takes a nullable EQParam.
 */
package com.evtanix.commonservice.approvider.interfaces

import com.evtanix.b2c.android.voiceplayercomponent.OnPlayingStateListener
import com.evtanix.ifind.tool.bean.param.EQParam
import org.json.JSONObject

interface IPlayerService {

    companion object {
        const val SERVICE_NAME = "IPlayerService"
    }

    /**
     * 判断收音机是否在播放
     */
    fun isRadioPalying(): Boolean

    /**
     * 加入播放状态监听
     */
    fun addRadioPlayStateListener(listener: OnPlayingStateListener?)

    /**
     * 移除播放状态监听
     *
     * @param listener 播放状态监听
     */
    fun removeRadioPlayStateListener(listener: OnPlayingStateListener?)

    /**
     * 暂停收音机
     */
    fun pauseRadioPlayer()

    /**
     * 开始收音机
     */
    fun playRadioPlayer()

    /**
     * 播放上一个
     */
    fun playPreRadio()

    /**
     * 播放下一个
     */
    fun playNextRadio()

    /**
     * 跳转到当前播放的详情界面
     */
    fun jumpCurPlayingRadioZixunDetailPage()

    /**
     * 添加响应播放状态监听
     *
     * @param paramJson 业务监听
     */
    fun addListenerForSuperCall(paramJson: JSONObject)

    /**
     * 根据业务参数跳转单个详情界面
     */
    fun jumpSingleRadioZixunDetailPageFromSuperCall(param: EQParam?)
}
