/*
 * Wraps one video source and the view it plays in, and routes each playback command to a delegate
 * that VideoPlayerFactory keeps per context and Video. setUrl and its variants build a new Video
 * and choose a live or on-demand control layout. They then obtain the delegate, register this
 * object's wrappers on it and attach the controls to the view. Most other methods look the
 * delegate up again on each call; with no URL set they do nothing or return false or 0. release
 * removes the listeners and controls, so a URL must be set again before further playback.
 */
package com.evtanix.b2c.android.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.evtanix.b2c.android.videoplayer.ControlsHandler;
import com.evtanix.b2c.android.videoplayer.HXVideoDelegate;
import com.evtanix.b2c.android.videoplayer.Video;
import com.evtanix.b2c.android.videoplayer.VideoControlCore;
import com.evtanix.b2c.android.videoplayer.VideoDelegate;
import com.evtanix.b2c.android.videoplayer.VideoDelegateBehaviourListener;
import com.evtanix.b2c.android.videoplayer.VideoDelegateBehaviourWrapper;
import com.evtanix.b2c.android.videoplayer.VideoPlayerFactory;
import com.evtanix.b2c.android.videoplayer.VideoStateChangeListener;
import com.evtanix.b2c.android.videoplayer.player.mode.PlayerParams;
import com.evtanix.b2c.android.videoplayer.report.VideoPlayerReportDelegate;
import com.evtanix.b2c.android.videoplayer.report.VideoPlayerReportDelegateWrapper;
import com.evtanix.b2c.android.videoplayer.widget.VideoView;

/**
 * 视频播放器，一个对象代表一个完整视频播放单位
 */
public class HXVideoPlayer implements VideoStateChangeListener {
    /**
     * 直播视频播放地址正则
     */
    public static final String LIVE_URL_PATTERN = "^(https://videopull-hw.streaming.example/)\\S+(.m3u8)$";

    /**
     * A URL that starts with this prefix after trimming is treated as live by isLiveUrl.
     */
    public static final String RTMP_PREFIX = "rtmp://";

    /**
     * Current source, null until a URL is set. getDelegate uses it as the key for the factory
     * lookup.
     */
    private Video video;
    /**
     * Control layout for the current video. It is replaced on every URL change and cleared by
     * release, and playWithStyle does nothing while it is null.
     */
    private VideoControlCore controlCore;

    /**
     * 视频控制状态回调
     */
    private VideoStateChangeListener stateChangeListener;

    private final VideoView videoView;

    /**
     * Remembered so that each control layout built later in setUrlInternal gets the same back-icon
     * setting.
     */
    private boolean showBackIcon = true;

    /**
     * The same wrapper instances are registered on every delegate. setBehaviourListener and
     * setReportDelegate only swap the target inside them, and release removes these exact objects.
     */
    private final VideoDelegateBehaviourWrapper behaviourWrapper = new VideoDelegateBehaviourWrapper();
    private final VideoPlayerReportDelegateWrapper reportWrapper = new VideoPlayerReportDelegateWrapper();

    /**
     * Kept so that delegates created later by createDelegate start with the same mute state.
     */
    private boolean muted = false;

    public HXVideoPlayer(VideoView videoView) {
        this.videoView = videoView;

    }

    public void setReportDelegate(VideoPlayerReportDelegate delegate) {
        reportWrapper.setDelegate(delegate);
    }

    public void setStateChangeListener(VideoStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * 是否显示返回键
     */
    public void setShowBackIcon(boolean show) {
        // Stored first so layouts from a later setUrl call pick it up. The current layout is
        // updated only when it is an HXCommonUIControl.
        showBackIcon = show;
        if (controlCore instanceof HXCommonUIControl) {
            ((HXCommonUIControl) controlCore).showBackIcon(show);
        }
    }

    /**
     * 直接开始播放
     */
    public void start() {
        VideoDelegate videoDelegate = getDelegate();
        if (videoDelegate != null) {
            videoDelegate.start();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Passes keepInfo false, so stopDelegate gives attachVideoView a true flag whenever the
        // delegate uses DRIFT style.
        stopDelegate(false);
    }

    /**
     * 停止播放，是否保留信息
     */
    public void stopDelegate(boolean keepInfo) {
        VideoDelegate videoDelegate = getDelegate();
        // Acts only when attachView reports the delegate as attached to this view; isAttached uses
        // the same check.
        if (videoDelegate != null && videoDelegate.attachView(videoView)) {
            // The flag is true only for a full stop of a DRIFT-style delegate. keepInfo true, as
            // passed from setUrlInternal, always makes it false.
            videoDelegate.attachVideoView(videoView, !keepInfo && videoDelegate.getPlayStyle() == VideoDelegate.PlayStyle.DRIFT);
            // A delegate still playing after the reattach is left alive; otherwise it is released.
            if (!videoDelegate.isPlaying()) {
                videoDelegate.release();
            }
        }
    }

    /**
     * 状态变化
     *
     * @param oldState 旧状态
     * @param newState 新状态
     */
    @Override
    public void onStateChanged(ControlsHandler.State oldState, ControlsHandler.State newState) {
        // Forwarded only while a listener is set; release clears it.
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(oldState, newState);
        }
    }

    /**
     * 根据视频类型默认播放
     */
    public void playDefault() {
        // Auto-plays in FULL style.
        playWithAutoPlay(true);
    }

    public void playWithAutoPlay(boolean autoPlay) {
        playWithStyle(autoPlay, VideoDelegate.PlayStyle.FULL);
    }

    /**
     * 播放视频
     *
     * @param autoPlay 是否自动播放播放
     * @param style    播放样式
     */
    public void playWithStyle(boolean autoPlay, VideoDelegate.PlayStyle style) {
        // Looks up or creates the delegate and registers this player's listeners on it. It returns
        // null when no video is set.
        HXVideoDelegate videoDelegate = createDelegate();
        if (videoDelegate != null && controlCore != null) {
            // Controls are attached only once. If the delegate is already attached to this view,
            // the current controls and style stay.
            if (!videoDelegate.attachView(videoView)) {
                videoDelegate.attachControls(videoView, controlCore, autoPlay, style);
            }
        }
    }

    private HXVideoDelegate createDelegate() {
        if (video == null) {
            return null;
        }
        // The cast assumes the factory returns an HXVideoDelegate for this video; any other type
        // throws ClassCastException.
        HXVideoDelegate videoDelegate = (HXVideoDelegate) VideoPlayerFactory.obtainDelegate(getContext(), video, false);
        // Registered on each play call; release removes these same instances.
        videoDelegate.addBehaviourListener(behaviourWrapper);
        videoDelegate.addStateListener(this);
        videoDelegate.setReportDelegate(reportWrapper);

        // Applies the remembered mute state before the controls are attached.
        videoDelegate.setMuted2(muted);
        return videoDelegate;
    }

    public Context getContext() {
        return videoView.getContext();
    }

    /**
     * 获取当前的位置
     */
    public long getCurrentPosition() {
        VideoDelegate videoDelegate = getDelegate();
        // Returns 0 when there is no delegate, for example before a URL is set.
        return videoDelegate != null ? videoDelegate.getCurrentPosition() : 0;
    }


    /**
     * 获取当前控件的控制
     *
     * @return 当前控件layout
     */
    public VideoControlCore getControlCore() {
        return controlCore;
    }

    /**
     * 当前是否依附在videoView上
     *
     * @return true表示正依附
     */
    public boolean isAttached() {
        VideoDelegate videoDelegate = getDelegate();
        return videoDelegate != null && videoDelegate.attachView(videoView);
    }

    /**
     * Get wether video is paused
     *
     * @return True if video was paused.
     */
    public boolean isPaused() {
        VideoDelegate videoDelegate = getDelegate();
        return videoDelegate != null && videoDelegate.isPaused();
    }

    /**
     * Tells if video is playing
     *
     * @return True if video is playing. False otherwise
     */
    public boolean isPlaying() {
        VideoDelegate videoDelegate = getDelegate();
        return videoDelegate != null && videoDelegate.isPlaying();
    }

    /**
     * Pause video
     */
    public void pause() {
        VideoDelegate videoDelegate = getDelegate();
        if (videoDelegate != null) {
            videoDelegate.pause();
        }
    }

    /**
     * 底层播放的映射类
     */
    @Nullable
    public VideoDelegate getDelegate() {
        // Returns null without calling the factory while no video is set. Otherwise it returns
        // whatever peekDelegate gives for this context and video.
        return video == null ? null : VideoPlayerFactory.peekDelegate(getContext(), video);
    }

    /**
     * release video player
     */
    public void release() {

        // Stops while the wrappers are still registered, then removes them from the delegate.
        stop();
        VideoDelegate videoDelegate = getDelegate();
        if (videoDelegate instanceof HXVideoDelegate) {
            HXVideoDelegate delegate = (HXVideoDelegate) videoDelegate;
            delegate.removeBehaviourListener(behaviourWrapper);
            delegate.removeStateListener(this);
            delegate.removeReportDelegate(reportWrapper);
        }

        // Detaches the control layout from the view only when one is set.
        if (videoView != null && videoView.getVideoControlCore() != null) {
            videoView.setVideoControl(null);
        }
        // After this, playWithStyle does nothing until setUrl creates a new control layout.
        controlCore = null;
        setStateChangeListener(null);
        setBehaviourListener(null);
        setStateChangeListener(null);
    }


    /**
     * Restart video from start position
     */
    public void restart() {
        VideoDelegate videoDelegate = getDelegate();
        if (videoDelegate != null) {
            videoDelegate.restart();
        }
    }

    /**
     * Seek to position in millis
     *
     * @param newPosition New video position in millis.
     */
    public void seekTo(long newPosition) {
        VideoDelegate videoDelegate = getDelegate();
        if (videoDelegate != null) {
            videoDelegate.seekTo(newPosition);
        }
    }

    /**
     * 设置是否静音播放
     *
     * @param muted 是否静音
     */
    public void setMuted(boolean muted) {
        // Stored even when no delegate exists yet, so createDelegate applies it later.
        this.muted = muted;
        VideoDelegate videoDelegate = getDelegate();
        if (videoDelegate instanceof HXVideoDelegate) {
            ((HXVideoDelegate) videoDelegate).setMuted2(muted);
        }
    }

    public void setUrl(String url) {
        setUrlWithLive(url, isLiveUrl(url));
    }

    public void setUrlWithParams(String url, @Nullable PlayerParams params) {
        setUrlInternal(url, isLiveUrl(url), params);
    }

    /**
     * 设置播放视频的地址，videoView及后续参数需设置好
     *
     * @param url    视频地址
     * @param isLive 是否直播
     */
    public void setUrlWithLive(String url, boolean isLive) {
        setUrlInternal(url, isLive, null);
    }


    /**
     * 设置视频URL
     *
     * @param url    视频地址
     * @param isLive 是否直播
     */
    public void setUrlInternal(String url, boolean isLive, @Nullable PlayerParams params) {
        // Null params fall back to PlayerParams defaults for auto-play, style, loop and title.
        if (params == null) {
            params = new PlayerParams();
        }
        // The previous video's delegate is stopped with keepInfo true before the source is
        // replaced.
        if (video != null) {
            stopDelegate(true);
        }
        // The URL is stored untrimmed, even though isLiveUrl trims it for detection.
        video = new Video(isLive ? Video.VideoType.LIVE : Video.VideoType.NORMAL, 0, url, 0, 0);

        // The layout must exist before playWithStyle, which skips attaching when controlCore is
        // null.
        controlCore = createControlLayout(video);

        playWithStyle(params.isAutoPlay(), params.getStyle());

        // Loop and top-bar settings are applied after the controls are attached. The top bar uses
        // the params title, the remembered back-icon flag and onBackClick.
        if (controlCore instanceof HXCommonUIControl) {
            HXCommonUIControl control = (HXCommonUIControl) controlCore;
            control.setLoop(params.isLoop());
            control.showTopLayout(true, params.getTitle(), showBackIcon, this::onBackClick);
        }
    }

    /**
     * Each call builds a new layout, which setUrlInternal stores in controlCore.
     */
    public VideoControlCore createControlLayout(@NonNull Video video) {
        if (video.getVideoType() == Video.VideoType.LIVE) {

            return new HXLivePlayerControlLayout(getContext());

        } else {
            return new HXVideoPlayerControlLayout(getContext());
        }
    }

    private void onBackClick(View view) {
        // Finishes the screen only when the view's context is an Activity; otherwise the back
        // click does nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * 判断该视频是否是直播
     *
     * @param url 视频地址
     * @return true表示直播
     */
    private boolean isLiveUrl(String url) {
        // A null or empty URL is never live.
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            String pureUrl = url.trim();
            if (pureUrl.startsWith(RTMP_PREFIX)) {
                return true;
            } else if (pureUrl.matches(LIVE_URL_PATTERN)) {
                return true;
            }
            // Only URLs found not to be live are logged.
            VLog.getLogger().d(this.getClass().getSimpleName(), "is not live url,url={}", pureUrl);
        }
        return false;
    }

    /**
     * 设置视频播放监听
     *
     * @param listener 监听
     */
    public void setBehaviourListener(VideoDelegateBehaviourListener listener) {
        // Replaces the target inside the wrapper already registered on delegates, so the change
        // applies without playing again.
        behaviourWrapper.setListener(listener);
    }

}
