package com.telnevio.livestream.baseplayer;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Common player contract; the string of HXLIJKPlayer methods cancel any pending retry before
 * prepare, play, pause, refresh, stop, release and seek.
 */
public interface HXLMediaPlayerInterface {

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
     * 设置播放地址
     */
    void setVideoPath(String path);

    /**
     * 设置默认的渲染器
     *
     * @param renderView 渲染视图
     */
    void bindRenderView(View renderView);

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
     * 设置音量
     */
    void setVolume(float leftVolume, float rightVolume);

    /**
     * 开始拖动进度条
     */
    void startDraggingProgress();

    /**
     * 停止拖动进度条(并上报拖动结果)
     */
    void stopDraggingProgress(long progress);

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
     * 设置拉伸倍数
     *
     * @param ratio 拉伸倍数
     */
    void setScalingMode(int ratio);

    /**
     * 获取当前播放的拉伸倍数
     *
     * @return 拉伸倍数
     */
    int getCurrentScalingMode();

    /**
     * 是否可以播放
     */
    boolean isInPlaybackState();

    /**
     * 设置ijk播放器选项
     */
    void setHXLIjkOption(List<HXLIjkOption> hxlijkoterlist);

    /**
     * 配置回调
     */
    void setMediaPlayerCallback(HXLMediaPlayerCallback callback);

    /**
     * 启用、禁用循环播放
     *
     * @param bOpenLoopPlay 循环播放开关
     */
    void enableLoopPlay(boolean bOpenLoopPlay);

    /**
     * 设置当前倍速播放
     *
     * @param speed 倍速
     */
    void setPlaybackSpeed(float speed);

    /**
     * 返回当前播放的倍速
     *
     * @return 当前播放的倍速
     */
    float getCurrentPlaybackSpeed();

    /**
     * 加载数据时用于处理错误的 policy
     *
     * @param loadErrorHandlingPolicy policy
     */
    void setLoadErrorHandlingPolicy(HXLLoadErrorHandlingPolicy loadErrorHandlingPolicy);

    /**
     * 判断是否播放结束
     *
     * @return true、播放结束
     * false、未播放结束
     */
    boolean isPlayCompleted();

    /**
     * 控制是否交出音频焦点
     * <p>
     * true 从AV库中交出音频焦点
     * false 没有交出音频焦点
     */
    void controlAudioFocusByOutside(boolean controlAudioFocusByOutside);

}
