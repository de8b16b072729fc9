package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.presenter;

import androidx.annotation.Nullable;

import com.evtanix.b2c.android.voiceplayercomponent.base.Viewer;
import com.evtanix.b2c.android.voiceplayercomponent.model.AudioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.model.RadioInfo;

import java.util.List;

/**
 * 电台页UI Viewer接口
 */
public interface RadioStationViewer extends Viewer {

    /**
     * 根据电台信息渲染UI
     *
     * @param radioInfo 电台信息
     */
    void renderRadioInfo(@Nullable RadioInfo radioInfo);

    /**
     * 电台是否收藏，更新UI
     *
     * @param isCollected 是否收藏
     */
    void setCollected(boolean isCollected);

    /**
     * 设置收听量
     *
     * @param listenNum 收听量
     */
    void setListenNum(int listenNum);

    /**
     * 展示列表
     *
     * @param audioInfoList 音频列表
     */
    void showAudioList(List<AudioInfo> audioInfoList);
}
