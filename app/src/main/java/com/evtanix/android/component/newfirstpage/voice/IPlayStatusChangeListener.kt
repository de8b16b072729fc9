package com.evtanix.android.component.newfirstpage.voice

/**
 * 播放的状态发生变化会回调的接口
 *
 */
interface IPlayStatusChangeListener{
    /**
     * 判断是不是正在播放
     */
    fun isPlaying() : Boolean

    /**
     * 结束播放
     */
    fun finishPlay()

    /**
     * 播放状态发生变化
     */
    fun playStatusChanged(isPlay : Boolean)
}
