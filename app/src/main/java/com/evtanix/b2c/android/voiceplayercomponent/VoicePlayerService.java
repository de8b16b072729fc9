package com.evtanix.b2c.android.voiceplayercomponent;

import android.content.res.Configuration;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.voiceplayercomponent.core.PlayerParams;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.RadioHomeParams;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayDataTransform;

import java.util.List;

/**
 * Kept by annotation so the name and members survive shrinking; hosts reach the player through
 * this interface.
 */
@Keep
public interface VoicePlayerService {

    /**
     *
     * 开启播放详情页
     */
    void openPlayer();

    /**
     * 开启播放器
     * @param playModels 专辑内容列表
     * @param position 播放的位置
     * @param params 启动播放器详情页参数
     */
    void startPlayer(List<? extends VoicePlayDataTransform> playModels, int position, PlayerParams params);

    /**
     * 开启播放器
     * @param playModels 专辑内容列表
     * @param position 播放的位置
     */
    void startPlayer(List<? extends VoicePlayDataTransform> playModels, int position);

    <T extends VoicePlayDataTransform> void startPlayer(T t);

    /**
     * 启动听课小助手
     * @param activityId 活动id
     * @param list 专辑列表
     * @param position 播放的位置
     */
    void startVoiceController(@Nullable String activityId, List<? extends VoicePlayDataTransform> list, int position);

    /**
     * 通过页面id启动听课小助手
     * @param id 页面id
     * @param type 页面类型
     */
    void startVoiceControllerByModule(@NonNull String id, String type);
    /**
     * 通过活动id或者专辑id启动听课小助手
     * @param id 活动id
     * @param albumId 专辑id
     */
    void startVoiceControllerByRadio(@NonNull String id, String albumId);     
    
    /**
     * 以微页面的形式播放听课小助手
     * @param params {@link RadioHomeParams}
     */
    void openVoiceRadio(@Nullable RadioHomeParams params);    

    /**
     * 使用默认参数启动微页面
     */
    void openVoiceRadio();

    /**
     * 设置外部数据提供方
     * @param playListProvider {@link IPlayListProvider}
     */
    void setPlayListProvider(IPlayListProvider playListProvider);

    /**
     * 注册播放状态监听
     * @param listener {@link OnPlayingStateListener}
     */
    void registerOnPlayingStateListener(OnPlayingStateListener listener);

    /**
     * 注册悬浮框状态
     * @param listener {@link OnDisplayStateListener}
     */
    void registerOnDisplayStateListener(OnDisplayStateListener listener);

    /**
     * 暂停播放
     */
    void pausePlayer();

    /**
     * 播放状态
     * @return 是否正在播放
     */
    boolean isVoicePlaying();

    /**
     * 恢复播放
     */
    void resumePlayer();

    /**
     * 关闭播放器
     */
    void closePlayer();

    /**
     * 获取听课小助手历史播放数据
     * @return List<VoicePlayModel>
     */
    List<VoicePlayModel> getHistoryList();

    /**
     *  当系统配置发生变化时，通知语音播放模块
     * @param newConfig 新的配置信息
     */
    void onConfigurationChanged(@NonNull Configuration newConfig);
}
