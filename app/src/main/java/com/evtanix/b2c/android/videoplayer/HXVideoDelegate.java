/*
 * Drives one media player for one Video and mirrors its lifecycle into a ControlsHandler.State
 * that a bound control core and state listeners observe. The constructor builds and configures the
 * player and routes its callbacks through a wrapper to both the play-time analyser and the inner
 * PlayerCallback. PlayerCallback turns those callbacks into state changes, preview visibility,
 * audio focus and the size and duration stored on the Video. attachControls binds a VideoView,
 * marks the delegate ACTIVE, inserts a texture render view and may start playback. attachVideoView
 * detaches the view and usually pauses, marks the delegate INACTIVE and schedules updateRunnable
 * ten seconds later, while release3 tears everything down including the player.
 */
package com.evtanix.b2c.android.videoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.common_video_lib.utils.MainHandler;
import com.evtanix.b2c.android.common_video_lib.utils.NetHelper;
import com.evtanix.b2c.android.common_video_lib.utils.SystemToastUtils;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.evtanix.b2c.android.videoplayer.analyse.PlayTimeAnalyse;
import com.evtanix.b2c.android.videoplayer.analyse.PlayTimestamp;
import com.evtanix.b2c.android.videoplayer.fix.HXLMediaPlayerImpl;
import com.evtanix.b2c.android.videoplayer.ijkoptions.HXIjkOptionsCreatorFactory;
import com.evtanix.b2c.android.videoplayer.report.VideoPlayerReportDelegate;
import com.evtanix.b2c.android.videoplayer.widget.VideoView;
import com.evtanix.hxutils.CommonLog;
import com.telnevio.livestream.baseplayer.HXLMediaPlayerCallback;
import com.telnevio.livestream.baseplayer.HXLMediaPlayerOptions;
import com.telnevio.livestream.mediaplayer.render.HXLTextureRenderView;

/**
 * @noinspection NullableProblems
 */
public class HXVideoDelegate implements VideoDelegate {

    private static final String TAG = "HXVideoDelegate";

    /**
     * The bound view, set by attachControls and cleared by unbindVideoView.
     */
    @Nullable
    private VideoView videoView;

    /**
     * The player callbacks write the reported width, height and duration back into this object,
     * and computeScalingMode reads them from here.
     */
    @NonNull
    private final Video video;


    /**
     * Registered with the callback wrapper ahead of PlayerCallback. It is reset on restart, marked
     * on start, told to report on release, and released in resetState.
     */
    @NonNull
    private final PlayTimeAnalyse playTimeAnalyse;

    /**
     * Created once per delegate and released only in resetState. Nothing in this class initialises
     * it again afterwards.
     */
    @NonNull
    private final HXLMediaPlayerImpl mediaPlayer;

    /**
     * 用来存放render视图
     **/
    private HXLTextureRenderView renderView;
    /**
     * When true, onPrepared and onPlayingBufferingEnd call start as long as the delegate is
     * ACTIVE. attachControls and setControlsLocked set it, handlePlaying sets it to true, and a
     * detach clears it unless the player is still playing.
     */
    private boolean autoPlay;
    /**
     * 是否被调用处主动挂起播放
     */
    private boolean suspendedByControl;

    /**
     * Set by prepare and onPreparing, and cleared by the prepared, playing, paused, error and
     * completed callbacks. While it is set, prepareIfNeeded does nothing and pause skips the
     * player call unless the player already reports playing.
     */
    private boolean preparing;
    /**
     * seek 操作之后为 true；seek完毕置为 false
     */
    private boolean seeking;

    /**
     * Wall-clock millis of the last onPrepared, where 0 means unset. It feeds the 3000 ms check in
     * isPreparingTooLong and is cleared by start, prepare and handlePlaying.
     */
    private long preparedTime;

    /**
     * Wall-clock millis of the last onPaused, where 0 means none. The value -1 is a one-shot
     * marker set by a PAUSE action on live video and consumed in onPaused.
     */
    private long pausedTime;

    /**
     * Created lazily by requestAudioFocus2 and nulled by abandonAudioFocus2, so a non-null value
     * means focus has been requested and not yet abandoned.
     */
    protected AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * 视频尺寸回调
     */
    @Nullable
    private Callback<Integer[]> sizeCallback;

    /**
     * Created on the first addBehaviourListener call and dropped in resetState after its listeners
     * are cleared.
     */
    @Nullable
    private VideoDelegateBehaviourListenerDispatcher behaviourDispatcher;


    /**
     * Created on the first addStateListener call. It is only called from notifyStateChanged, which
     * runs on the main handler while the delegate is ACTIVE.
     */
    @Nullable
    private VideoStateChangeListenerDispatcher stateDispatcher;

    /**
     * 活跃状态
     */
    @NonNull
    private ActiveStatus activeStatus = ActiveStatus.INACTIVE;

    /**
     * 播放类型
     **/
    private PlayStyle playStyle = PlayStyle.INIT;


    /**
     * 状态 state
     */
    @NonNull
    private ControlsHandler.State state = ControlsHandler.State.INIT;

    /**
     * A sticky flag set by onPrepared and onPlaying and used as the last fallback in isPrepared.
     * restart and resetState clear it.
     */
    private boolean prepared = false;

    /**
     * Set by onError. Together with the FAIL state it makes isRotated true, so the next start goes
     * through restart instead of play.
     */
    private boolean error = false;
    /**
     * Written by setFullScreen and read by isLooping. When it is true, the background checks in
     * PlayerCallback never pause playback.
     */
    private boolean keepPlayingInBackground = false;
    @NonNull
    private final Context context;
    /**
     * The value -1 means the player follows the system music stream volume, and any value of 0 or
     * more is an explicit player volume. A value of exactly 0 also stops requestAudioFocus2 from
     * requesting focus.
     */
    private float volume = -1f;
    /**
     * Carries the preview polling, posted state notifications and the delayed updateRunnable.
     * resetState releases it first.
     */
    private final MainHandler mainHandler;
    private boolean autoVolumeControl = true;
    /**
     * 是否需要实现 音频焦点
     */
    private boolean autoAudioFocusControl = true;


    /**
     * <pre>
     * 创建 VideoDelegate , 初始化播放器 ，设置默认参数 ，
     * 设置播放进度统计和播放事件两个回调
     * </pre>
     */
    public HXVideoDelegate(@NonNull Context context, @NonNull Video video, boolean enableLoop) {
        mainHandler = new MainHandler();
        VLog.getLogger().d(TAG, "new HXVideoDelegate id={}", video.getId());
        this.context = context;
        this.video = video;

        playTimeAnalyse = new PlayTimeAnalyse(this);
        mediaPlayer = new HXLMediaPlayerImpl();
        mediaPlayer.setLoadErrorHandlingPolicy(new ErrorRetryPolicy());
        // The player is told that focus is handled outside it, and this class requests and
        // abandons focus itself through requestAudioFocus2 and abandonAudioFocus2.
        mediaPlayer.controlAudioFocusByOutside(true);
        mediaPlayer.initialize(context, createPlayerOptions());
        applyIjkOptions(video);
        // The wrapper fans each player callback out to both registered receivers, so the analyser
        // and PlayerCallback see the same event stream.
        HXLMediaPlayerCallbackWrapper callback = new HXLMediaPlayerCallbackWrapper();
        callback.addCallback(playTimeAnalyse);
        callback.addCallback(new PlayerCallback());
        mediaPlayer.setMediaPlayerCallback(callback);
        // Only the path is set here. Loading begins later, either through prepare or through the
        // refresh call that restart makes.
        mediaPlayer.setVideoPath(video.getUrl());
        mediaPlayer.enableLoopPlay(enableLoop);
        ActiveStatus oldActiveStatus = this.activeStatus;
        updateActiveStatus(oldActiveStatus);
        ControlsHandler.State oldState = this.state;
        updateState2(oldState);
    }


    @Override
    @NonNull
    public Context getContext() {
        return context;
    }


    @Override
    @NonNull
    public Video getVideo() {
        return video;
    }

    @Override
    @NonNull
    public ActiveStatus getActiveStatus() {
        return activeStatus;
    }

    /**
     * 更新状态
     */
    private void updateActiveStatus(@NonNull ActiveStatus status) {
        // An unchanged status returns early, so duplicate calls neither log nor cancel anything.
        if (activeStatus == status) {
            return;
        }
        VLog.getLogger().d(TAG, "updateActiveStatus vid={}; status = {}", video.getId(), status.name());
        activeStatus = status;
        // Becoming ACTIVE cancels the delayed updateRunnable posted by attachVideoView. A view
        // rebound within ten seconds of a detach therefore prevents that report.
        if (status == ActiveStatus.ACTIVE) {
            mainHandler.removeCallbacks2(updateRunnable);
        }
    }

    @Override
    @NonNull
    public PlayStyle getPlayStyle() {
        return playStyle;
    }

    /*** 缩放处理模式*/
    private void applyScalingMode() {
        VLog.getLogger().d(TAG, "changePlayMode name= {}", playStyle.name());
        int newMode = computeScalingMode();
        VLog.getLogger().d(TAG, "scalingMode mPlayStyle = {}, mode = {}", playStyle, newMode);
        // The player is touched only when the mode actually changes.
        if (mediaPlayer.getCurrentScalingMode() != newMode) {
            mediaPlayer.setScalingMode(newMode);
        }
        if (videoView != null) {
            // Mode 1 stretches the preview image with FIT_XY, and every other mode letterboxes it
            // with FIT_CENTER.
            if (newMode == 1) {
                videoView.getPreImageView().setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                videoView.getPreImageView().setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }

    }

    /**
     * Synchronized on the delegate. While INACTIVE the field still changes, but no notification is
     * posted, and none is replayed when the delegate later becomes ACTIVE.
     */
    private synchronized void updateState2(@NonNull ControlsHandler.State state) {
        if (this.state != state) {
            VLog.getLogger().d(TAG, "updateState vid = {}; state = {} ", video.getId(), state.name());
            ControlsHandler.State oldState = this.state;
            this.state = state;
            ActiveStatus status = getActiveStatus();
            if (status == ActiveStatus.ACTIVE) {
                postStateChange(oldState, state);
            }
        }
    }


    public void prepareIfNeeded() {
        // Re-prepares only a live stream that has stayed paused or prepared for more than 3 s, and
        // never while a prepare is already in flight.
        if (preparing) {
            return;
        }
        if (isLiveStalled()) {
            prepare();
        }
    }

    /**
     * 确定播放器缩放模式
     */
    private int computeScalingMode() {
        // Precedence is as follows. FIT_XY style gives 3 and no bound view gives 0. Live video
        // uses selectScalingMode on the view and video sizes, and LIST style on non-live video
        // uses the tolerance variant. Anything else gives 0.
        if (playStyle == PlayStyle.FIT_XY) {
            return 3;
        }
        if (videoView == null) {
            return 0;
        }
        int scalingMode = 0;
        // isCompleted is true only for live video, so this branch is about the stream type and not
        // about reaching the end.
        if (isCompleted()) {
            scalingMode = ScalingModeUtils.selectScalingMode(
                    videoView.getWidth(), videoView.getHeight(),
                    video.getWidth(), video.getHeight()
            );
        } else if (playStyle == PlayStyle.LIST) {
            scalingMode = ScalingModeUtils.selectScalingModeWithTolerance(
                    videoView.getWidth(), videoView.getHeight(),
                    video.getWidth(), video.getHeight()
            );
        }
        return scalingMode;
    }

    /**
     * 直播暂停超过3秒，或准备超过3秒，需要重新准备
     */
    private boolean isLiveStalled() {
        return isCompleted() && (isPausedTooLong() || isPreparingTooLong());
    }

    /**
     * 检测视频暂停时长
     */
    private boolean isPausedTooLong() {
        // The `> 0` test rejects both the 0 and the -1 markers. For example, pausedTime 10000 with
        // the current time at 13500 gives 3500 > 3000, which is true for a live video.
        return isCompleted() && pausedTime > 0 && System.currentTimeMillis() - pausedTime > 3000;
    }

    /**
     * 检测视频准备时长
     */
    private boolean isPreparingTooLong() {
        // start and handlePlaying clear preparedTime, so this only fires when a live stream was
        // prepared and then not started within 3 s.
        return isCompleted() && preparedTime > 0 && System.currentTimeMillis() - preparedTime > 3000;
    }

    /**
     * Reacts to focus changes for on-demand video only, because live video returns before the
     * switch.
     */
    public class IAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        IAudioFocusChangeListener() {
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (video.getVideoType() == Video.VideoType.LIVE) {
                return;
            }
            VLog.getLogger().d(TAG, "focusChange ={}", focusChange);

            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // Gaining focus goes through start, which may restart instead of playing when
                    // in error or when stalled.
                    start();

                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // Pauses only when playback has been running for more than 2 s since the
                    // analyser's playing timestamp, so a loss that arrives right after starting is
                    // ignored.
                    if ((System.currentTimeMillis() - playTimeAnalyse.getPlayTimestamp().getPlayingTime()) > 2000
                            && isPlaying()) {
                        pause();
                    }

                    break;
                default:
                    break;
            }
            // A permanent loss also drops the listener, so the next requestAudioFocus2 creates a
            // fresh one. Transient losses keep it.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                abandonAudioFocus2();
            }
        }
    }

    private void notifyStateChanged(ControlsHandler.State newState, ControlsHandler.State oldState) {
        // ACTIVE is checked again when the posted task runs, because the delegate may have become
        // inactive between posting and running.
        if (getActiveStatus() == ActiveStatus.ACTIVE) {
            if (videoView != null && videoView.getVideoControlCore() != null) {
                videoView.getVideoControlCore().updateState(newState, video.getId());
            }
            // The field is copied to a local so that resetState nulling it between the check and
            // the call cannot cause a NullPointerException.
            VideoStateChangeListenerDispatcher stateDispatcher = this.stateDispatcher;

            if (stateDispatcher != null) {
                stateDispatcher.onStateChanged(oldState, newState);
            }
        }
    }

    public void setReportDelegate(VideoPlayerReportDelegate reporter) {
        playTimeAnalyse.setReportDelegate(reporter);
    }

    /*** 设置 ijk 参数，直播与点播各用一套*/
    private void applyIjkOptions(@NonNull Video video) {
        if (video.getVideoType() == Video.VideoType.LIVE) {
            mediaPlayer.setHXLIjkOption(HXIjkOptionsCreatorFactory.getCreator().getStreamOptions());
        } else {
            mediaPlayer.setHXLIjkOption(HXIjkOptionsCreatorFactory.getCreator().getPlayerOptions());
        }
    }

    /**
     * 创建播放器参数
     *
     * @return HXLMediaPlayerOptions 参数实体类
     */
    @NonNull
    private HXLMediaPlayerOptions createPlayerOptions() {
        HXLMediaPlayerOptions playerOptions = new HXLMediaPlayerOptions();
        //同步VLog日志库
        playerOptions.setLoggingEnabled(VLog.isEnabled());
        playerOptions.setLoggingInterceptor(new HXVLogInterceptor());
        return playerOptions;
    }

    private void postStateChange(ControlsHandler.State oldState, ControlsHandler.State newState) {
        // The task carries the old and new states captured at the time of the change, so it does
        // not read the current state field when it runs.
        mainHandler.postAtFrontOfQueue2(() -> notifyStateChanged(newState, oldState));
    }

    /**
     * Receives player events through the callback wrapper and converts them into state updates,
     * preview handling and audio focus changes for the enclosing delegate.
     */
    public class PlayerCallback implements HXLMediaPlayerCallback {

        /**
         * With the 200 ms polling interval, 25 checks bound the wait for the position to advance
         * to about 5 s.
         */
        private static final int MAX_CHECK_TIMES = 25;

        /**
         * Counts consecutive progress callbacks received while in the background. Foreground
         * progress, onPaused and handlePlaying reset it.
         */
        private int backgroundPlayTimes = 0;

        /**
         * Time of the last handled PLAYING event, used by the 150 ms duplicate filter in
         * onPlaying.
         */
        private long lastPlayingTime = 0;

        /*** 预览图检测次数*/
        private int checkTimes = 0;

        /*** 播放位置开始前进后隐藏预览图*/
        private final Runnable checkPlayingRunnable = new Runnable() {
            @Override
            public void run() {
                // Removing itself first keeps at most one pending copy when startPreviewCheck and
                // this self-reposting overlap.
                mainHandler.removeCallbacks2(this);
                checkTimes++;
                // Polls every 200 ms until the position passes 0 or the attempt limit is exceeded.
                if (checkTimes <= MAX_CHECK_TIMES && getCurrentPosition() <= 0) {
                    mainHandler.postDelayed2(this, 200);
                } else {
                    VLog.getLogger().d(TAG, "onPreparing vid = {}  mCheckTimes={} getCurrentPosition()={}",
                            video.getId(), checkTimes, getCurrentPosition());
                    // The delay shrinks by the position already played. For example, at 50 ms
                    // played the preview hides 150 ms later.
                    mainHandler.postDelayed2(() -> {
                        hidePreviewIfVisible();
                    }, 200 - getCurrentPosition());
                }
            }

            private void hidePreviewIfVisible() {
                if (videoView != null && videoView.getPreImageView().getVisibility() == View.VISIBLE) {
                    videoView.getPreImageView().setVisibility(View.GONE);
                }

            }
        };

        private PlayerCallback() {
        }

        /**
         * Runs for each PLAYING event that passes the duplicate filter. It publishes PLAYING,
         * pushes a positive duration to the control core and the Video, and takes audio focus. It
         * then either pauses when off-screen or starts the preview check.
         */
        private void handlePlaying() {
            updateState2(ControlsHandler.State.PLAYING);
            long duration = getDuration();
            if (videoView != null && videoView.getVideoControlCore() != null && duration > 0) {
                videoView.getVideoControlCore().setDuration(duration);
            }
            if (duration > 0 && video.getDuration() != duration) {
                video.setDuration(duration);
            }
            requestAudioFocus2();

            // isLooping returns keepPlayingInBackground. When that is false, a delegate that is
            // INACTIVE, detached or not shown pauses as soon as it starts playing.
            if (!isLooping() && isInBackground()) {
                VLog.getLogger().d(TAG, "checkPlayingBackground = {};", true);
                // 在屏幕外播放
                pause();
            } else {
                startPreviewCheck();

            }
            // autoPlay is set to true here, so later buffering ends and prepares resume
            // automatically while the delegate is ACTIVE.
            autoPlay = true;
            preparedTime = 0;
            pausedTime = 0;
            preparing = false;
            seeking = false;
            backgroundPlayTimes = 0;
        }

        private boolean isInBackground() {
            boolean flag;
            VLog.getLogger().d(TAG, "checkPlayingBackground mActiveStatus = {}  mVideoView={} ",
                    activeStatus, videoView);
            // isShown also requires every ancestor to be visible, so a hidden parent counts as
            // background.
            flag = activeStatus != ActiveStatus.ACTIVE || videoView == null || !videoView.isShown();
            return flag;
        }

        /*** 图片检测机制*/
        public void startPreviewCheck() {
            VLog.getLogger().d(TAG, "onStartDrawFrame vid = {} getCurrentPosition={}", video.getId(), getCurrentPosition());
            // The count is reset and any pending check is dropped. Polling starts only when the
            // preview image is currently visible.
            checkTimes = 0;
            mainHandler.removeCallbacks2(checkPlayingRunnable);
            if (videoView != null && videoView.getPreImageView().getVisibility() == View.VISIBLE) {
                mainHandler.post2(checkPlayingRunnable);
            }
        }

        /**
         * Restores the saved volume and then pauses. If the saved volume was -1, setVolume goes
         * through stopPlayback and returns the player to the system stream volume.
         */
        private void setVolumeAndPause(float previousVolume) {
            setVolume(previousVolume);
            pause();
        }

        private void hidePreviewImage() {
            videoView.getPreImageView().setVisibility(View.GONE);
        }

        /**
         * 播放进度回调
         */
        @Override
        public void onPlayProgress(long currentPosition, long totalDuration, float speed) {
            // Only the tenth consecutive background callback pauses. Later callbacks keep counting
            // past 10 without pausing again until something resets the counter.
            if (!isLooping() && isInBackground()) {
                backgroundPlayTimes++;
                VLog.getLogger().d(TAG, "backgroundPlayTimes = {};", backgroundPlayTimes);
                //在后台连续收到 10 次进度回调，暂停播放
                if (backgroundPlayTimes == 10) {
                    pause();
                }
            } else {
                backgroundPlayTimes = 0;
            }

        }

        /**
         * 视频信息
         *
         * @param what  信息编号
         * @param extra 附加信息
         */
        @Override
        public void onInfo(int what, int extra, int arg1, int arg2) {
            VLog.getLogger().d(TAG, "onInfo vid = {} what= {}  extra={}  url={};",
                    video.getId(), what, extra, video.getUrl());
            // 3 表示视频开始渲染
            if (what == 3) {
                onPlaying();
            } else if (what == 702) {
                // 702 表示缓冲结束
                onPlayingBufferingEnd();
            }
        }

        /**
         * 播放错误回调
         */
        @Override
        public void onError() {
            VLog.getLogger().d(TAG, "onError vid = {}", video.getId());
            // The preview is hidden first and audio focus released. The toast appears only when
            // the network is up and the delegate is ACTIVE, and FAIL is published in every case.
            if (videoView != null && videoView.getPreImageView().getVisibility() == View.VISIBLE) {
                mainHandler.runNowOrPost(() -> hidePreviewImage());
            }
            abandonAudioFocus2();
            boolean connected = NetHelper.isNetworkConnected(context);
            VLog.getLogger().d(TAG, "onError networkConnected = {} url= {}",
                    connected, video.getUrl());
            // With no network connection no toast is shown, but the state still becomes FAIL.
            if (connected) {
                if (getActiveStatus() == ActiveStatus.ACTIVE) {
                    SystemToastUtils.createToast(getContext(),
                            getContext().getString(R.string.note_play_error),
                            Toast.LENGTH_SHORT).show();
                }
            }
            updateState2(ControlsHandler.State.FAIL);
            preparing = false;
            seeking = false;
            // error makes isRotated true, so the next start call restarts the player.
            error = true;
        }

        /**
         * 长按Seek option 结束回调
         */
        @Override
        public void onSeekComplete() {
            VLog.getLogger().d(TAG, "onAccurateSeekComplete vid = {}", video.getId());
        }

        /**
         * 视频尺寸改变回调
         */
        @Override
        public void onVideoSizeChanged(int width, int height) {
            VLog.getLogger().d(TAG, "width = {}; height={}", width, height);
            // This is the callback registered through getScreenshot. attachVideoView clears it on
            // every detach.
            if (sizeCallback != null) {
                sizeCallback.accept(new Integer[]{width, height});
            }
            // The size is stored before setPlayStyle so that the posted computeScalingMode sees
            // the new video dimensions.
            video.setWidth(width);
            video.setHeight(height);
            if (videoView != null) {
                setPlayStyle(playStyle);
            }
        }

        /**
         * 缓存结束回调
         */
        private void onPlayingBufferingEnd() {

            VLog.getLogger().d(TAG, "onPlayingBufferingEnd vid = {}", video.getId());
            VLog.getLogger().d(TAG, "onPlayingBufferingEnd mAutoPlay={} mState = {} mActiveStatus={} isSeeking={}",
                    autoPlay, state, activeStatus, seeking);
            // seeking is cleared here and in handlePlaying, because onSeekComplete only logs.
            seeking = false;
            // When autoPlay is off or the delegate is not ACTIVE, buffering end pauses instead of
            // leaving the player running.
            if (autoPlay && activeStatus == ActiveStatus.ACTIVE) {
                start();
            } else {
                pause();
            }
        }

        /*** 开始准备回调*/
        @Override
        public void onPreparing() {
            VLog.getLogger().d(TAG, "onPreparing vid = {}", video.getId());
            // Mirrors prepare, which sets the same flag and state itself when the call starts
            // here.
            preparing = true;
            updateState2(ControlsHandler.State.PREPARING);
        }

        /**
         * 播放暂停回调
         */
        @Override
        public void onPaused() {
            VLog.getLogger().d(TAG, "onPaused vid = {}", video.getId());
            // The -1 marker becomes 0 here. For a PAUSE action on live video, isPausedTooLong
            // therefore stays false and start will not treat the stream as stalled.
            if (pausedTime != -1) {
                pausedTime = System.currentTimeMillis();
            } else {
                pausedTime = 0;
            }
            preparing = false;
            backgroundPlayTimes = 0;
            updateState2(ControlsHandler.State.PAUSED);
            // A paused player gives up audio focus, and start or handlePlaying requests it again.
            abandonAudioFocus2();

        }

        /**
         * 开始正在播放回调
         */
        @Override
        public void onPlaying() {
            prepared = true;
            error = false;
            VLog.getLogger().d(TAG, "onPlaying vid = {} mState={} mSuspend={} ",
                    video.getId(), state, isSuspendedByControl());
            // While suspended, the method returns without handlePlaying, so the state does not
            // become PLAYING. The volume saved here is restored by setVolumeAndPause 33 ms later.
            if (isSuspendedByControl()) {
                //挂起状态下静音后暂停
                float previousVolume = volume;
                setVolume(0);
                mainHandler.postDelayed2(() -> {
                    setVolumeAndPause(previousVolume);
                }, 33L);
                return;
            }
            // 150ms 内重复的 PLAYING 回调不再处理
            if (state != ControlsHandler.State.PLAYING || System.currentTimeMillis() - lastPlayingTime > 150L) {
                handlePlaying();
                lastPlayingTime = System.currentTimeMillis();
            }
        }

        /**
         * SAR 改变回调
         */
        @Override
        public void onSarChanged(int sarNum, int sarDen) {
        }

        /**
         * 停止播放回调
         */
        @Override
        public void onStopped() {
            VLog.getLogger().d(TAG, "onStopped vid = {}", video.getId());
        }

        /**
         * 缓存开始回调
         */
        @Override
        public void onBuffering() {

            VLog.getLogger().d(TAG, "onPlayingBufferingStart vid = {} isSeeking = {} mActiveStatus={}",
                    video.getId(), seeking, activeStatus);
            updateState2(ControlsHandler.State.BUFFERING);
        }

        /**
         * 播放完成回调
         */
        @Override
        public void onCompleted() {
            VLog.getLogger().d(TAG, "onCompleted vid = {} pos={} duration={}",
                    video.getId(), mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
            preparing = false;
            //剩余时长在 5 秒以内才视为播放完成
            long remainingDuration = mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition();
            if (remainingDuration >= 0 && remainingDuration < 5 * 1000) {
                updateState2(ControlsHandler.State.COMPLETE);
            }
        }

        /**
         * 播放准备完毕回调
         */
        @Override
        public void onPrepared() {
            VLog.getLogger().d(TAG, "onPrepared vid = {} mState={}", video.getId(), state);
            preparing = false;
            prepared = true;
            preparedTime = System.currentTimeMillis();
            pausedTime = 0;
            // Captured before PREPARED overwrites the state, so a pause that arrived during
            // preparation can be applied again below.
            boolean paused = state == ControlsHandler.State.PAUSED;
            updateState2(ControlsHandler.State.PREPARED);
            if (autoPlay && activeStatus == ActiveStatus.ACTIVE) {
                start();
            } else {
                VLog.getLogger().d(TAG, "onPrepared but not start , mAutoPlay = {} mActiveStatus={} isPaused={} ", autoPlay, activeStatus, paused);
                //避免事件Event 和 outState 不一致
                if (paused) {
                    pause();
                }
            }
        }

        /**
         * 缓存进度回调
         */
        @Override
        public void onBufferingProgress(long positionMs, long bufferingProgress, float speed) {

        }

    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public boolean isPrepared() {
        // Checked in order: an error or FAIL state never counts, the listed states count, and then
        // a playing player, a positive position or the sticky prepared flag counts.
        if (isRotated()) {
            return false;
        }
        switch (state) {
            case PREPARED:
            case COMPLETE:
            case PLAYING:
            case RESUME:
                return true;
            default:
                break;
        }
        if (isPlaying()) {
            return true;
        }
        if (getCurrentPosition() > 0) {
            return true;
        }
        return prepared;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public boolean isPreparing() {
        return preparing;
    }

    @Override
    public boolean isRotated() {
        // Stays true after onError until restart or resetState clears the flag, or while the state
        // is FAIL.
        return error || state == ControlsHandler.State.FAIL;
    }

    public boolean isSuspendedByControl() {
        // When a control core is bound, the suspension only counts if that core allows suspension.
        // Without a core the raw flag is returned.
        VideoView videoView = this.videoView;
        if (videoView != null && videoView.getVideoControlCore() != null) {
            return videoView.getVideoControlCore().suspendEnable() && suspendedByControl;
        }
        return suspendedByControl;
    }

    @Override
    public boolean isFullScreen() {
        // True only in the COMPLETE state.
        return state == ControlsHandler.State.COMPLETE;
    }

    @Override
    public boolean isLooping() {
        return keepPlayingInBackground;
    }

    @Override
    public void setFullScreen(boolean keepPlayingInBackground) {
        this.keepPlayingInBackground = keepPlayingInBackground;
    }

    /**
     * 解绑当前 view  ---> {@link #attachVideoView(VideoView, boolean)}
     */
    @Override
    public void stop() {
        // Passing null with false takes the full detach path: pause unless in error or COMPLETE,
        // INACTIVE and INIT, the unbind, and the delayed updateRunnable.
        attachVideoView(null, false);
    }

    @Override
    public boolean isBuffering() {
        // True whenever a view is bound, independent of what the player is doing.
        return videoView != null;
    }

    @Override
    public void setVideoView(@Nullable VideoView videoView) {
        // The given view is never stored. attachVideoView either returns early or runs its detach
        // path.
        attachVideoView(videoView, false);
    }

    /**
     * Posted ten seconds after a detach and cancelled when the delegate becomes ACTIVE. It runs
     * release, which only makes the analyser report, not release3.
     */
    private final Runnable updateRunnable = this::release;

    @Override
    public boolean attachView(@NonNull VideoView targetView) {
        // Only an identity check against the bound view. It binds nothing.
        return videoView == targetView;
    }

    /**
     * 解绑 view ，比如切换 listview 的 item
     */
    @Override
    public void attachVideoView(@Nullable VideoView targetView, boolean needContinuePlayWithAudio) {
        VLog.getLogger().d(TAG, "unbind vid= {};videoView={}; old videoView={};needContinuePlayWithAudio ={}",
                video.getId(), targetView, videoView, needContinuePlayWithAudio);

        //判断是否能执行 unbind
        if (videoView != null && videoView != targetView && targetView != null) {
            VLog.getLogger().d(TAG, "unbind return");
            return;// 都是video view 并且都不相等的情况
        }
        if (videoView == null && targetView == null) {
            //没有绑定过的情况
            if (!needContinuePlayWithAudio) {
                // 不继续播放
                updateActiveStatus(ActiveStatus.INACTIVE);
                updateState2(ControlsHandler.State.INIT);
            }
            return;
        }
        sizeCallback = null;

        // Playback is left as it is in error or COMPLETE state, and also when audio should
        // continue.
        boolean hasFullScreen = isRotated() || isFullScreen();
        if (!hasFullScreen && !needContinuePlayWithAudio) {
            pause();
        }
        //needContinuePlayWithAudio =false 时一定需要改变 active status
        if (!needContinuePlayWithAudio) {
            updateActiveStatus(ActiveStatus.INACTIVE);
            updateState2(ControlsHandler.State.INIT);
        }

        // autoPlay survives only while the player is still playing, so a continued audio session
        // can resume by itself after buffering.
        if (!isPlaying()) {
            autoPlay = false;
        }
        unbindVideoView();
        //延迟 10 秒执行释放
        if (!needContinuePlayWithAudio) {
            // Removing the runnable first keeps a single pending run, timed from the latest
            // detach.
            mainHandler.removeCallbacks2(updateRunnable);
            mainHandler.postDelayed2(updateRunnable, 10 * 1000L);
        }

    }

    /**
     * @noinspection ConstantConditions
     */
    private void unbindVideoView() {
        // Removes the render view from the layout, unhooks the control, clears keep-screen-on and
        // clears the field. The player's render target is cleared even when no view was bound.
        VLog.getLogger().d(TAG, "unbindVideoView");
        if (videoView != null) {
            if (behaviourDispatcher != null) {
                behaviourDispatcher.onRelease(this);
            }
            if (renderView != null) {
                videoView.getRenderContentLayout().removeView(renderView);
                renderView = null;
            }
            videoView.setKeepScreenOn(false);
            videoView.setVideoControl(null);
            videoView = null;
        }
        mediaPlayer.clearRenderView();
        renderView = null;
    }

    @Override
    public void pause() {
        VLog.getLogger().d(TAG, "pause vid={}", video.getId());
        ControlsHandler.State oldState = this.state;
        // In INIT the state is left as it is, so a delegate that was never bound or has been reset
        // does not publish PAUSED.
        if (oldState != ControlsHandler.State.INIT) {
            updateState2(ControlsHandler.State.PAUSED);
        }
        // During preparation the player is not paused unless it already reports playing, and
        // preparing then stays true.
        if (!preparing || isPlaying()) {
            mediaPlayer.pause();
            preparing = false;
        }

        VideoDelegateBehaviourListenerDispatcher dispatcher;
        // onStop fires only on an actual transition into PAUSED, so repeated pause calls notify
        // listeners once.
        if (oldState != ControlsHandler.State.PAUSED && state == ControlsHandler.State.PAUSED
                && (dispatcher = behaviourDispatcher) != null) {
            dispatcher.onStop(this);
        }
    }

    @Override
    public void prepare() {
        VLog.getLogger().d(TAG, "prepare vid={}", video.getId());
        // Both timers are cleared so the stall checks start again from the coming onPrepared.
        // Behaviour listeners are notified through onDetach after the player call.
        updateState2(ControlsHandler.State.PREPARING);
        preparing = true;
        preparedTime = 0;
        pausedTime = 0;
        mediaPlayer.prepare();
        if (behaviourDispatcher != null) {
            behaviourDispatcher.onDetach(this);
        }
    }

    @Override
    public void restart() {
        // Clears every flag, including suspension and error, notifies onStart, resets the analyser
        // and refreshes the player. The state field itself is not changed here.
        VLog.getLogger().d(TAG, "restart vid={}", video.getId());
        preparing = false;
        seeking = false;
        preparedTime = 0;
        pausedTime = 0;
        suspendedByControl = false;
        prepared = false;
        error = false;

        if (behaviourDispatcher != null) {
            behaviourDispatcher.onStart(this);
        }
        playTimeAnalyse.reset();
        mediaPlayer.refresh();
    }

    @Override
    public void release() {
        // Only asks the analyser to report. The player, the view and the listeners stay intact,
        // unlike release3.
        playTimeAnalyse.reportOver();
    }

    /**
     * A package-private full teardown that abandons audio focus before resetState.
     */
    void release3() {
        abandonAudioFocus2();
        VLog.getLogger().d(TAG, "release vid={}", video.getId());
        resetState();

    }

    private void resetState() {
        // The handler is released before anything else. The view is then unbound and behaviour
        // listeners get onPrepared just before they are cleared.
        mainHandler.release();
        unbindVideoView();
        if (behaviourDispatcher != null) {
            behaviourDispatcher.onPrepared(this);
            behaviourDispatcher.clearListeners();
            behaviourDispatcher = null;
        }
        if (stateDispatcher != null) {
            stateDispatcher.clearListeners();
            stateDispatcher = null;
        }
        this.playTimeAnalyse.release();
        // Both fields are assigned directly rather than through updateState2 or
        // updateActiveStatus, and the dispatchers are already gone, so no listener sees the reset.
        state = ControlsHandler.State.INIT;
        activeStatus = ActiveStatus.INACTIVE;

        sizeCallback = null;

        preparing = false;
        autoPlay = false;
        suspendedByControl = false;
        prepared = false;
        pausedTime = 0;
        preparedTime = 0;
        error = false;

        // The player is stopped and then released, and this class never initialises it again.
        mediaPlayer.stop();
        mediaPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public boolean isPaused() {
        return state == ControlsHandler.State.PAUSED;
    }

    @Override
    public boolean isCompleted() {
        // True only for live video. The stall checks, seeking, position clamping and scaling all
        // branch on this.
        Video.VideoType videoType = video.getVideoType();
        return videoType == Video.VideoType.LIVE;
    }

    @Override
    public void performAction(@NonNull ControlsHandler.Action action) {
        VLog.getLogger().d(TAG, "performAction action={}", action);
        switch (action) {
            case PAUSE:
                // 直播时暂停时间记为 -1，onPaused 时据此不记录暂停时间
                pausedTime = isCompleted() ? -1 : pausedTime;
                pause();
                // The flag is set after pause, so later onPlaying callbacks see the suspension and
                // mute and pause again.
                suspendedByControl = true;
                break;
            case START:
                // The flag is cleared before start so that start's suspension checks see the
                // resumed state.
                suspendedByControl = false;
                start();
                break;
            case RESTART:
                suspendedByControl = false;
                restart();
                break;
            default:
                break;
        }
    }

    /**
     * 设置音量策略
     */
    public void setAutoVolumeControl(boolean autoControlVolume) {
        autoVolumeControl = autoControlVolume;
    }

    @Override
    public boolean setVolume(float newVolume) {
        VLog.getLogger().d(TAG, "setVolume = {}", newVolume);
        if (Float.compare(newVolume, -1f) == 0) {
            // 设置为-1,恢复为系统音量
            stopPlayback();
        } else if (newVolume >= 0f) {
            volume = newVolume;
            mediaPlayer.setVolume(newVolume, newVolume);
        }
        return true;
    }

    @Override
    public float getVolume() {
        // While following the system volume, this returns the raw STREAM_MUSIC index rather than a
        // player volume.
        float current = volume;
        if (Float.compare(current, -1f) == 0) {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            int volumeIndex = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            return volumeIndex;
        }
        return current;
    }

    public void setMuted2(boolean isMuted) {
        // Muting sets the volume to 0 and setMuted(false), which turns automatic focus handling
        // off. Unmuting returns to the system volume and calls setMuted(true).
        if (isMuted) {
            // 要静音
            setVolume(0);
            setMuted(false);
        } else {
            stopPlayback();
            setMuted(true);
        }
    }

    @Override
    public void stopPlayback() {
        // Acts only when an explicit volume is set. It passes the STREAM_MUSIC index to the player
        // as both channel volumes and marks the volume as -1 again.
        if (volume != -1f) {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            int volume2 = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(volume2, volume2);
            volume = -1f;
        }
    }

    @Override
    public void enableLoopPlay(boolean enable) {
        mediaPlayer.enableLoopPlay(enable);
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        // For example, with duration 60000 a player position of 60300 returns 60000. Live streams
        // and an unknown duration return the raw position.
        if (!isCompleted() && getDuration() > 0) {
            // 点播时位置不超过 duration
            return Math.min(mediaPlayer.getCurrentPosition(), getDuration());
        }
        return mediaPlayer.getCurrentPosition();
    }


    @Override
    public void seekTo(long msec) {
        // Ignored for live video. seeking stays true until onPlayingBufferingEnd or handlePlaying
        // clears it.
        if (!isCompleted()) {
            updateState2(ControlsHandler.State.SEEKING);
            seeking = true;
            mediaPlayer.stopDraggingProgress(msec);
        }
    }

    @Override
    public void setMuted(boolean muted) {
        // Stores into autoAudioFocusControl. With false, requestAudioFocus2 returns without
        // requesting focus.
        autoAudioFocusControl = muted;
    }

    /**
     * 启动播放器API，已准备好时直接播放并请求音频焦点，出错或需要重新准备时重新开始
     */
    @Override
    public void start() {
        VLog.getLogger().d(TAG, "start vid={}  mState={}  mSuspend={}", video.getId(), state, isSuspendedByControl());

        if (isRotated()) {
            VLog.getLogger().d(TAG, "start case1");
            restart();
            return;
        } else {
            VLog.getLogger().d(TAG, "start vid={}  mActiveStatus={}  isPrepared={} isPreparing={}",
                    video.getId(), activeStatus, isPrepared(), preparing);
        }
        // An ACTIVE delegate still in INIT that has never prepared and is not preparing is loaded
        // from scratch.
        if (state == ControlsHandler.State.INIT && activeStatus == ActiveStatus.ACTIVE && !isPrepared() && !preparing) {
            VLog.getLogger().d(TAG, "start case2");
            restart();
            return;
        } else if (!isPlaying() && isLiveStalled() && !isSuspendedByControl()) {
            VLog.getLogger().d(TAG, "start case3");
            restart();
            return;
        } else if (isPlaying()) {
            // Otherwise focus follows the player: a playing player requests focus, and a suspended
            // one releases it.
            requestAudioFocus2();
        } else if (isSuspendedByControl()) {
            abandonAudioFocus2();
        }
        // RESUME is published only when coming out of PAUSED without suspension.
        if (isPaused() && !isSuspendedByControl()) {
            updateState2(ControlsHandler.State.RESUME);
        }
        if (behaviourDispatcher != null) {
            // Behaviour listeners get onPause here, before the play call.
            behaviourDispatcher.onPause(this);
        }
        VLog.getLogger().d(TAG, "start play！！！vid={}", video.getId());
        mediaPlayer.play();
        // preparedTime is cleared so isPreparingTooLong cannot fire after a start.
        preparedTime = 0;
        playTimeAnalyse.markPlayStart();
    }

    /**
     * 请求音频焦点
     */
    private void requestAudioFocus2() {
        VLog.getLogger().d(TAG, "requestAudioFocus   autoControlAudioFocus={}", autoAudioFocusControl);
        // Skipped when automatic focus control is off or the volume is exactly 0. The system
        // volume value -1 still requests focus.
        if (!autoAudioFocusControl) {
            return;
        }
        if (Float.compare(volume, 0f) == 0) {
            return;
        }
        if (audioFocusListener == null) {
            audioFocusListener = new IAudioFocusChangeListener();
        }
        VLog.getLogger().d(TAG, "requestAudioFocus !!");
        // Each call requests focus again, reusing the listener when one already exists.
        getAudioManager().requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * 放弃音频焦点
     */
    private void abandonAudioFocus2() {
        VLog.getLogger().d(TAG, "abandonAudioFocus   onAudioFocusChangeListener {}", audioFocusListener != null);
        if (audioFocusListener != null) {
            getAudioManager().abandonAudioFocus(audioFocusListener);
            audioFocusListener = null;
        }
    }

    /**
     * 绑定渲染视图与控制层
     */
    private void attachRenderView(@NonNull VideoControlCore controlCore) {
        // Without a view or context, nothing is attached, not even the control core.
        if (videoView == null || videoView.getContext() == null) {
            return;
        }
        if (behaviourDispatcher != null) {
            behaviourDispatcher.onAttach(this, videoView);
        }

        // A new texture view is created and bound to the player when none exists or when the
        // player's container is a different view.
        if (renderView == null || renderView != mediaPlayer.getRenderViewContainer()) {
            renderView = new HXLTextureRenderView(videoView.getContext());
            renderView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            mediaPlayer.bindRenderView(renderView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Any previous parent is removed first, because addView throws when the child still has a
        // parent. A failed removal is only logged.
        ViewParent parent = renderView.getParent();
        if (parent instanceof ViewGroup) {
            try {
                ((ViewGroup) parent).removeView(renderView);
            } catch (IllegalArgumentException e) {
                CommonLog.logException(e);
            }
        }
        videoView.getRenderContentLayout().addView(renderView, params);

        // The control is set on the view and then told about this delegate and the view. It gets
        // the duration only when one is known.
        videoView.setVideoControl(controlCore);
        controlCore.onBindVideoDelegate(this);
        controlCore.onAttachedToView(videoView);
        long duration = getDuration();
        if (duration > 0) {
            controlCore.setDuration(duration);
        }
    }


    private AudioManager getAudioManager() {
        // Uses the application context, so the focus requests are not tied to the bound view's
        // context.
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    @NonNull
    public String getId() {
        return video.getId();
    }

    @NonNull
    @Override
    public ControlsHandler.State getState() {
        return state;
    }


    public PlayTimestamp getPlayTimestamp() {
        return playTimeAnalyse.getPlayTimestamp();
    }

    @Override
    public void getScreenshot(@Nullable Callback<Integer[]> callback) {
        // Only registers the size callback used by onVideoSizeChanged. No image is produced here.
        sizeCallback = callback;
    }

    @Override
    public void setControlsLocked(boolean autoPlay) {
        // Only sets autoPlay.
        this.autoPlay = autoPlay;
    }

    @Override
    public void setPlayStyle(@NonNull PlayStyle playStyle) {
        // The scaling mode is reapplied even when the style is unchanged, so a size change can
        // pick up a new mode.
        if (this.playStyle != playStyle) {
            this.playStyle = playStyle;
        }
        if (videoView != null) {
            // Posted to the view, so the mode is computed with the view's width and height at the
            // time the task runs.
            videoView.post(() -> applyScalingMode());
        }
    }

    public void suspendPlayback() {
        // Only sets the flag. Playback continues until the next onPlaying mutes and pauses it, and
        // start abandons focus while it is set.
        suspendedByControl = true;
    }

    /**
     * 唤醒{@link #suspendPlayback()}
     */
    public void resumeSuspended() {
        // Only clears the flag; nothing starts playback here.
        suspendedByControl = false;
    }

    @Override
    public void attachControls(VideoView view, @NonNull VideoControlCore controlCore, boolean autoPlay, @NonNull PlayStyle playStyle) {
        if (view == null) {
            VLog.getLogger().d(TAG, "bindView is NULL");
            return;
        }
        boolean isSameVideoView = videoView == view;
        boolean isSameControl = videoView != null && videoView.getVideoControlCore() == controlCore;
        boolean isSameAutoPlay = this.autoPlay == autoPlay;
        // This only tests that the bound view has children.
        boolean isSameContentType = (videoView != null) && videoView.getChildCount() > 0;

        // Binding is skipped only when all five conditions match. Otherwise the view is rebound
        // and start may run again.
        if (isSameVideoView && isSameControl && isSameContentType && isSameAutoPlay && this.playStyle == playStyle) {
            VLog.getLogger().d(TAG, "bind isSameVideoView and return!!, vid = {}, videoView = {}, control = {}", video.getId(), view, controlCore);
            return;
        }
        if (view.getChildCount() == 0) {
            // view 没有可以存放的内容，需要重新 reInflate
            view.reInflate();
        }

        // A control core that does not allow suspension clears any pending suspension.
        if (!controlCore.suspendEnable()) {
            suspendedByControl = false;
        }
        VLog.getLogger().d(TAG, "bind vid = {},control = {}, AutoPlay = {}",
                video.getId(), controlCore, autoPlay);
        this.autoPlay = autoPlay;
        this.videoView = view;
        ActiveStatus newActiveStatus = ActiveStatus.ACTIVE;
        updateActiveStatus(newActiveStatus);

        setPlayStyle(playStyle);
        attachRenderView(controlCore);

        ControlsHandler.State oldState = this.state;
        // start runs only with autoPlay. Any state change it makes posts a notification, because
        // the delegate is ACTIVE by now.
        if (autoPlay) {
            start();
        }
        // When neither the state nor the activity changed, the current state is pushed to the
        // control directly, because updateState2 notifies only on change.
        if (oldState == state && newActiveStatus == activeStatus && videoView != null && videoView.getVideoControlCore() != null) {
            videoView.getVideoControlCore().updateState(this.state, video.getId());
        }

    }

    @Override
    public boolean seekToRatio(float ratio) {
        // Sets the playback speed to the ratio when it is positive. For 0 or a negative value it
        // returns false without calling the player.
        if (ratio > 0) {
            mediaPlayer.setPlaybackSpeed(ratio);
            return true;
        }
        return false;
    }

    @Override
    public float getProgress() {
        // Returns the current playback speed, with 1 substituted when the player reports 0 or
        // less.
        float ratio = mediaPlayer.getCurrentPlaybackSpeed();
        ratio = ratio <= 0 ? 1 : ratio;
        return ratio;
    }

    public boolean isAutoVolumeControl() {
        return autoVolumeControl;
    }

    public void addBehaviourListener(VideoDelegateBehaviourListener listener) {
        // The dispatcher is created on first use, and removing listeners leaves it in place.
        if (behaviourDispatcher == null) {
            behaviourDispatcher = new VideoDelegateBehaviourListenerDispatcher();
        }
        behaviourDispatcher.addListener(listener);
    }

    public void removeBehaviourListener(VideoDelegateBehaviourListener listener) {
        if (behaviourDispatcher != null) {
            behaviourDispatcher.removeListener(listener);
        }
    }

    public void addStateListener(VideoStateChangeListener listener) {
        // Created on first use. Its listeners are notified only through notifyStateChanged while
        // the delegate is ACTIVE.
        if (stateDispatcher == null) {
            stateDispatcher = new VideoStateChangeListenerDispatcher();
        }
        stateDispatcher.addListener(listener);
    }

    public void removeStateListener(VideoStateChangeListener listener) {
        if (stateDispatcher != null) {
            stateDispatcher.removeListener(listener);
        }
    }

    public void removeReportDelegate(VideoPlayerReportDelegate reporter) {
        // A null argument clears any reporter. Otherwise only the currently set reporter is
        // removed, so an older reporter cannot clear a newer one.
        if (reporter == null || playTimeAnalyse.getReportDelegate() == reporter) {
            playTimeAnalyse.setReportDelegate(null);
        }
    }
}
