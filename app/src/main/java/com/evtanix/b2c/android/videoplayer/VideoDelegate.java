/*
 * Contract for one video's player. It covers playback control and state queries, the Video being
 * played, volume, looping and mute. It also attaches a VideoView and a VideoControlCore with a
 * full-screen flag and a PlayStyle. Seeking works either in milliseconds through seekTo or as a 0
 * to 1 ratio through seekToRatio. User actions arrive through performAction as ControlsHandler
 * actions.
 */
package com.evtanix.b2c.android.videoplayer;

import android.content.Context;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.videoplayer.widget.VideoView;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 用于播放视频的工具类
 */
public interface VideoDelegate {
    enum ActiveStatus {
        ACTIVE, INACTIVE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    // 播放样式
    enum PlayStyle {
        /**
         * Layout style passed to attachControls and read or changed through getPlayStyle and
         * setPlayStyle.
         */
        LIST, FULL, DRIFT, FIT_XY, INIT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    void stopPlayback();

    float getProgress();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long msec);

    void start();

    void restart();

    void pause();

    void stop();

    void release();

    boolean isPlaying();

    boolean isFullScreen();

    void setFullScreen(boolean fullScreen);

    boolean isPrepared();

    boolean isPaused();

    boolean isLooping();

    boolean isCompleted();

    boolean isBuffering();

    boolean isRotated();

    void prepare();

    @NonNull
    Context getContext();

    @NonNull
    String getId();

    @NonNull
    ActiveStatus getActiveStatus();

    @NonNull
    ControlsHandler.State getState();

    @NonNull
    Video getVideo();

    void setVideoView(@Nullable VideoView videoView);

    void attachVideoView(@Nullable VideoView videoView, boolean runAttachLogic);

    boolean attachView(@NonNull VideoView videoView);

    void attachControls(VideoView videoView,
                        @NonNull VideoControlCore videoControlCore,
                        boolean fullScreen,
                        @NonNull PlayStyle playStyle);

    void getScreenshot(@Nullable Callback<Integer[]> callback);

    /**
     * Seek在0-1范围内
     */
    boolean seekToRatio(float ratio);

    @NonNull
    PlayStyle getPlayStyle();

    void setPlayStyle(@NonNull PlayStyle playStyle);

    void setControlsLocked(boolean lock);

    /**
     * Both the getter and the setter keep volume in the 0 to 1 range, per their annotations;
     * setVolume reports its outcome as a boolean.
     */
    @FloatRange(from = 0, to = 1)
    float getVolume();

    boolean setVolume(@FloatRange(from = 0, to = 1) float volume);

    void enableLoopPlay(boolean enable);

    void setMuted(boolean muted);

    void performAction(@NonNull ControlsHandler.Action userAction);

}
