/*
 * Contract for a playlist that the player queries by position, or for the next or previous item.
 * Results come back through a two-stage OnDataCallback. updatePlayList2 replaces the list and sets
 * the current index, and an IPlayListProvider can be supplied to fill in items the list lacks.
 * onPrepared reports the chosen item before loading and onProcessed reports it after loading, with
 * null meaning no item.
 */
package com.evtanix.b2c.android.voiceplayercomponent.playlist;

import com.evtanix.b2c.android.voiceplayercomponent.IPlayListProvider;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayDataTransform;

import java.util.List;

public interface IListHandler<DATA> {
    /**
     * 设置播放列表的引用,用于补缺播放列表
     */
    void setPlayListProvider(IPlayListProvider iPlayListProvider);

    /**
     * 更新播放列表
     *
     * @param pos
     * @param list
     */
    void updatePlayList2(int pos, List<? extends VoicePlayDataTransform> list);

    /**
     * 加载播放数据
     *
     * @param position
     * @param callback
     */
    void loadVoiceData(int position, OnDataCallback<DATA> callback);

    DATA getCurrentVoiceData();

    /**
     * 预加载下一个可能播放的音频数据,准备播放
     * 当一个数据播放完毕后,要求可以快速获得继续播放的数据
     *
     * @param dataCallback
     */
    void playNext(OnDataCallback<DATA> dataCallback);

    /**
     * 获取前一个播放的数据
     *
     * @param dataCallback
     */
    void playPrevious(OnDataCallback<DATA> dataCallback);

    int getCurrentIndex();

    List<DATA> getPlayList();

    interface OnDataCallback<DATA> {
        /**
         * 选定目标数据后、加载前回调,无数据时为 null
         */
        void onPrepared(DATA data);

        /**
         * 数据加载完成后回调,无数据时为 null
         */
        void onProcessed(DATA data);
    }
}
