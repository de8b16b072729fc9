package com.telnevio.livestream.ijkplayer;

import android.content.Context;

import com.telnevio.livestream.baseplayer.HXLIjkOption;
import com.telnevio.livestream.baseplayer.HXLLoadErrorHandlingPolicy;
import com.telnevio.livestream.baseplayer.HXLMediaPlayerCallback;
import com.telnevio.livestream.baseplayer.HXLMediaPlayerOptions;
import com.telnevio.livestream.ijkplayer.video.BaseRenderViewContainer;

import java.util.List;

/**
 * IJK-specific player contract; it binds a BaseRenderViewContainer instead of a plain View.
 */
public interface IHXLIJKPlayer {

    /**
     * @brief 初始化播放器
     */
    void initialize(Context context, HXLMediaPlayerOptions mediaPlayerOptions);

    /**
     * 设置是否在网络连接断开又重连后，要从断掉的地方重新连接
     *
     * @param retryWhenNetConnected true=需要从断掉的地方重新连接
     */
    void setRetryWhenNetConnected(boolean retryWhenNetConnected);

    /**
     * 绑定渲染视图容器
     *
     * @param viewContainer the renderViewContainer
     */
    void bindRenderView(BaseRenderViewContainer viewContainer);

    /**
     * 准备工作
     */
    void prepare();

    /**
     * 开始播放
     */
    void play();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 刷新播放器
     */
    void refresh();

    /**
     * 刷新播放器
     *
     * @param fixHDRVideo true 使用修复HDR视频的模式
     */
    void refresh(boolean fixHDRVideo);

    /**
     * 刷新播放器
     *
     * @param fixHDRVideo true 使用修复HDR视频的模式
     * @param playAfter   true 自动播放
     */
    void refresh(boolean fixHDRVideo, boolean playAfter);

    /**
     * 停止播放
     */
    void stop();

    /**
     * 释放播放器
     */
    void release();

    /**
     * Sets the media address to play; call before prepare.
     */
    void setVideoPath(String url);

    /**
     * 设置音量
     */
    void setVolume(float leftVolume, float rightVolume);

    /**
     * 开始拖动进度条
     */
    void startDraggingProgress();

    /**
     * 停止拖动进度条（并上报拖动结果）
     */
    void stopDraggingProgress(long posMs);

    /**
     * 是否正在播放
     */
    boolean isPlaying();

    /**
     * 返回总时间
     */
    long getDuration();

    /**
     * 返回当前播放的位置（毫秒）
     */
    long getCurrentPosition();

    /**
     * 设置画面缩放模式
     *
     * @param scalingMode 缩放模式
     */
    void setScalingMode(int scalingMode);

    /**
     * 获取当前画面缩放模式
     *
     * @return 缩放模式
     */
    int getCurrentScalingMode();

    /**
     * 设置当前播放的倍速
     *
     * @param speed 播放的倍速
     */
    void setPlaybackSpeed(float speed);

    /**
     * 返回当前播放的倍速
     *
     * @return 当前播放的倍速
     */
    float getCurrentPlaybackSpeed();

    /**
     * 是否可以播放
     *
     * @return true 可以播放
     * false 不可以播放
     */
    boolean isInPlaybackState();

    /**
     * 判断是否播放完成
     *
     * @return true播放完成
     * false未播放完成
     */
    boolean isPlayCompleted();

    /**
     * 是否开启循环播放
     */
    void enableLoopPlay(boolean bOpenLoopPlay);

    /**
     * 加载数据时用于处理错误的policy。
     */
    void setLoadErrorHandlingPolicy(HXLLoadErrorHandlingPolicy loadErrorHandlingPolicy);

    /**
     * ijk play options
     */
    void setHXLIjkOption(List<HXLIjkOption> mHXLIjkOptionList);

    /**
     * set the player callback
     */
    void setMediaPlayerCallback(HXLMediaPlayerCallback mediaPlayerCallback);

    /**
     * 控制是否交出音频焦点
     * <p>
     * true 从AV库中交出音频焦点
     * false 没有交出音频焦点
     */
    void controlAudioFocusByOutside(boolean controlAudioFocusByOutside);

}
