/*
 * Declares a voice-playback list driven by a movable index pointer: callers initialize it, read
 * the item at the current index, step forward or back after checking hasNext or hasPre, and fetch
 * the first or last item.
 */
package com.evtanix.android.component.selfcode.newslist.ttsplayer

/**
 * 语音播放模块接口
 */
interface ITtsPlayer {

    /**
     * 播放器进行初始化
     */
    fun initPlayer()

    /**
     * 是否包含号码
     */
    fun isContain(seq: String): Boolean

    /**
     * 按索引获得数据
     */
    fun getDataByIndex(): TtsDataModel?

    /**
     * 按照顺序移动播放指针
     */
    fun moveIndexToNext()

    /**
     * 是否有下一条音频
     */
    fun hasNext(): Boolean

    /**
     * 播放指针向前移动
     */
    fun moveIndexToPre()

    /**
     * 是否有上一条音频
     */
    fun hasPre(): Boolean

    /**
     * 获取播放列表长度
     */
    fun getCount(): Int

    /**
     * 当前index
     */
    fun getIndex(): Int

    /**
     * 获取第一条数据
     */
    fun getFirst(): TtsDataModel?

    fun getLast(): TtsDataModel?

    fun isFirst(): Boolean

    /**
     * Along with isFirst, this lets callers test whether the pointer is at either end without
     * comparing getIndex against getCount.
     */
    fun isLast(): Boolean

    fun getType(): Int
}
