/*
 * Wraps one of two video backends behind the IPlayer interface and drives the player controls
 * found under a root view. The backend is picked once from
 * VideoConstants.isPlaybackAllowed(state): when true, the LuyanVideoPlayerView is used with its
 * HXVideoPlayer, VideoDelegate and control layout; otherwise the Vitamio VideoView is used with a
 * MediaController, buttons, seek bar and time labels. The state field is assigned only in the
 * constructors, and nearly every public method branches on the same check, so each call goes to
 * the backend chosen at construction. Starting playback posts a timeout message to a
 * weak-referenced Handler; prepared, playing, error and completion callbacks cancel it, and if it
 * fires the player is stopped and the error listener receives code 0. Speed choices come from
 * Constants.speedValues and speedLabels and are shown as a bottom dialog in portrait or a
 * right-side popup in landscape.
 */
package com.evtanix.ifind.istrategymodule.component.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.component.live.VideoConstants;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.b2c.android.videoplayer.ControlsHandler;
import com.evtanix.b2c.android.videoplayer.Video;
import com.evtanix.b2c.android.videoplayer.VideoControlCore;
import com.evtanix.b2c.android.videoplayer.VideoDelegate;
import com.evtanix.b2c.android.videoplayer.VideoStateChangeListener;
import com.evtanix.b2c.android.videoplayer.player.HXVideoPlayer;
import com.evtanix.b2c.android.videoplayer.player.mode.PlayerParams;
import com.evtanix.b2c.android.videoplayer.report.VideoPlayerReportDelegateUtils;
import com.evtanix.b2c.android.videoplayer.report.VideoPlayerReportDelegate;
import com.evtanix.ifind.biz.media.player.IPlayer;
import com.evtanix.ifind.biz.media.player.OnPlayPauseListener;
import com.evtanix.ifind.biz.vitamio.plugins.util.Constants;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.LuyanVideoPlayerView;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.lang.ref.WeakReference;
import java.util.Map;

public class VideoManager implements IPlayer, View.OnClickListener, MediaController.OnShownListener,
        MediaController.OnHiddenListener, MediaController.OnPlayTimeListener {
    /**
     * Checked by the PatchProxy.proxy call at the top of most methods below; when that call
     * reports isSupported, the method returns at once, returning the proxy's result where it has
     * one, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "VideoManager";
    /**
     * Background dim used by the portrait speed dialog: 0.5 darkens the content behind the dialog
     * by half.
     */
    private static final float DIM_AMOUNT = 0.5f;
    /**
     * Handled by VideoHandler, which calls toogleLandscape; posted only by scheduleHideLandscape.
     */
    private static final int MSG_TOGGLE_LANDSCAPE = 1;
    /**
     * Handled by VideoHandler, which calls onTimeOut; each start path removes any earlier copy
     * before posting a new one, and the prepared, playing, error, completion, pause, resume and
     * stop paths remove it.
     */
    private static final int MSG_TIMEOUT = 2;
    /**
     * 20 * 1000 = 20000 ms, the starting value of timeOutMs until setTimeOut changes it.
     */
    private static final int DEFAULT_TIMEOUT_MS = 20 * 1000;
    /**
     * 2 * 1000 = 2000 ms between scheduling and running the landscape toggle in
     * scheduleHideLandscape.
     */
    private static final int DELAY_MS = 2 * 1000;
    /**
     * Source of every findViewById in initUI; when it is null, initUI does nothing and all view
     * fields stay null.
     */
    private View rootView;
    /**
     * Set only on the Vitamio path; null when isPlaybackAllowed(state) is true, which is why most
     * Vitamio branches check it before use.
     */
    private VideoView videoView;
    /**
     * Set only when isPlaybackAllowed(state) is true; the delegate, HXVideoPlayer and control
     * layout getters all read through it and return null without it.
     */
    private LuyanVideoPlayerView luyanVideoView;
    private MediaController mediaController;
    private ImageView firstPlayButton;
    private ImageView refreshButton;
    private ImageView playPauseButton;
    private TextView speedButton;
    private ImageView landscapeButton;
    private SeekBar seekBar;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private ProgressBar progressBar;
    private LinearLayout finishedLayout;
    private TextView finishedText;
    private LinearLayout replayLayout;
    private String url;
    /**
     * Chosen by the caller and never reassigned after construction; it selects the backend and,
     * through the values 0 to 3, which controls are shown or hidden.
     */
    private int state;
    /**
     * Starts at 0, which equals IOnLandClickListener.ORIENTATION_PORTRAIT; toogleLandscape flips
     * it between 0 and 1, and setFullScreen sets it directly on the Vitamio path.
     */
    private int orientation;
    /**
     * Delay for each newly posted timeout message; changing it does not alter a message already
     * queued.
     */
    private long timeOutMs = DEFAULT_TIMEOUT_MS;
    /**
     * Passed to the VideoView before setVideoPath in playVideoNormal; the five-argument
     * constructor sets it before playVideo may run.
     */
    private boolean needSurfaceView = true;
    private VideoHandler handler;
    private IPlayer.OnPreparedListener preparedListener;
    private IPlayer.OnErrorListener errorListener;
    private IPlayer.OnCompletionListener completionListener;
    private IPlayer.OnBufferingUpdateListener bufferingListener;
    private IPlayer.OnMediaControllerChangeListener mediaControllerListener;
    private IOnLandClickListener landClickListener;
    private OnPlayPauseListener playPauseListener;
    private OnPlayTimeChangeListener playTimeListener;
    /**
     * Set to true by the first playVideo and never cleared; while false, setVideoVisibilityChange
     * and hideMediaController show the first-play button.
     */
    private boolean isStarted;
    /**
     * Gates pause and play: true after a prepared or PLAYING callback, false after error,
     * completion, failure or timeout, so play() after any of those reloads the url through
     * playVideo.
     */
    private boolean isPrepared;
    /**
     * Set when the user stops playback with the refresh button and cleared by restartPlayback;
     * exposed through isStoppedByUser.
     */
    private boolean stoppedByUser = false;
    /**
     * Points at this instance, so calls through player, such as player.stop() in onTimeOut and
     * onClick, run this class's own stop and isPlaying.
     */
    private IPlayer player = this;
    /**
     * Holds the most recent landscape speed popup so the item click handlers built for it can
     * dismiss it.
     */
    private PopupWindow popup;
    /**
     * Holds the most recent portrait speed dialog so its close button and item rows can dismiss
     * it.
     */
    private CustomDialog dialog;
    /**
     * When set, replaces the default refresh and first-play button actions in onClick.
     */
    private VideoPlayerClickListener clickListener;

    /**
     * Stores the arguments, creates the handler before initUI and playVideo because playback posts
     * the timeout through it, then sets state-based visibility; with isPlay false the state
     * controls are hidden instead of starting playback.
     */
    public VideoManager(View root, String url, int state, boolean isPlay) {
        this.rootView = root;
        this.url = url;
        this.state = state;
        this.handler = new VideoHandler(this);
        initUI();
        initVideoVisibilityWithParam();
        if (isPlay) {
            playVideo();
        } else {
            setViewVisibility(this.state, false);
        }
    }

    /**
     * Same as the four-argument constructor, except needSurfaceView is assigned before playVideo
     * so playVideoNormal reads the caller's value rather than the default true.
     */
    public VideoManager(View root, String url, int state, boolean isPlay, boolean isNeedSurfaceView) {
        this.rootView = root;
        this.url = url;
        this.state = state;
        this.needSurfaceView = isNeedSurfaceView;
        this.handler = new VideoHandler(this);
        initUI();
        initVideoVisibilityWithParam();
        if (isPlay) {
            playVideo();
        } else {
            setViewVisibility(this.state, false);
        }
    }

    /**
     * Delivers the delayed timeout and landscape messages on the thread whose Looper created it;
     * the manager is held only weakly, so a queued message does not keep it alive and is dropped
     * once it has been collected.
     */
    public static class VideoHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<VideoManager> activityRef;

        VideoHandler(VideoManager manager) {
            activityRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 68219, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (activityRef == null) {
                return;
            }
            // Null once the manager has been garbage collected; a message arriving then does
            // nothing.
            VideoManager v = activityRef.get();
            if (v == null) {
                return;
            }
            switch (msg.what) {
                case MSG_TOGGLE_LANDSCAPE:
                    v.toogleLandscape();
                    break;
                case MSG_TIMEOUT:
                    v.onTimeOut();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resets the overlays, shows the state controls and the Vitamio controller, then either shows
     * the error view for a missing url or starts the backend chosen by isPlaybackAllowed. Example:
     * with url "" the progress bar is hidden and handleStateLayoutClick(ERROR_LAYOUT) reveals
     * finishedLayout with the live_error text.
     */
    public final void playVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Marked before any visibility update, so the first-play button stays hidden from now on
        // in the visibility helpers.
        isStarted = true;
        Constants.setViewVisibility(firstPlayButton, false);
        Constants.setViewVisibility(finishedLayout, false);
        Constants.setViewVisibility(replayLayout, false);
        setViewVisibility(state, true);
        // Non-null only on the Vitamio path, so the Luyan path skips this.
        if (mediaController != null) {
            mediaController.show();
        }
        // TextUtils.isEmpty is true for both null and "", so either case ends here without
        // touching a backend.
        if (TextUtils.isEmpty(url)) {
            Constants.setViewVisibility(progressBar, false);
            handleStateLayoutClick(ERROR_LAYOUT);
            return;
        }
        if (VideoConstants.isPlaybackAllowed(state)) {
            playVideoFromP();
        } else {
            playVideoNormal(); //正常分支
        }
    }

    /**
     * Starts the Vitamio VideoView, but only when state is 1 or 2; for other states it does
     * nothing. Each call re-registers the four callbacks, replacing those from any earlier call,
     * then starts playback.
     */
    private void playVideoNormal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoView != null && !TextUtils.isEmpty(url)) {
            if (state == 1 || state == 2) {
                Constants.setViewVisibility(progressBar, true);
                // Must precede setVideoPath, the call that loads the url.
                videoView.setNeedSurfaceView(needSurfaceView);
                videoView.setVideoPath(url); //videoView配置播放地址
                videoView.setVideoLayout(2, 0.0f);
                videoView.requestFocus();
                // Removing first keeps at most one timeout pending. Example: playVideo twice, 5 s
                // apart, with the default timeout leaves one message due 20 s after the second
                // call, not 15 s.
                handler.removeMessages(MSG_TIMEOUT);
                handler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeOutMs); //超时逻辑
                if (refreshButton != null) {
                    refreshButton.setImageResource(R.drawable.video_stop);
                }
                // Runs once the stream is ready: cancels the timeout, marks prepared, resets speed
                // to 1.0 with the first label, notifies the listener and hides the progress bar.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 68216, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Log.d(TAG, "initVideo onPrepare"); //播放准备监听
                        handler.removeMessages(MSG_TIMEOUT);
                        isPrepared = true;
                        // applySpeed returns early when the current speed already equals 1.0f, so
                        // the label is only rewritten after a non-default speed was active.
                        applySpeed(1.0f, Constants.speedLabels[0]);
                        if (preparedListener != null) {
                            preparedListener.onPrepared();
                        }
                        if (refreshButton != null) {
                            refreshButton.setImageResource(R.drawable.video_stop);
                        }
                        Constants.setViewVisibility(progressBar, false);
                    }
                });
                // Cancels the timeout and clears the prepared flag, then passes the player's what
                // code to the error listener; the timeout path reports 0 and the Luyan failure
                // path reports 1 instead.
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 68217, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return (Boolean) proxyResult.result;
                        }
                        Log.d(TAG, "initVideo onError:" + extra);
                        handler.removeMessages(MSG_TIMEOUT);
                        isPrepared = false;
                        Constants.setViewVisibility(progressBar, false);
                        if (errorListener != null) {
                            errorListener.onError(what);
                        }
                        return true;
                    }
                });
                // Clears the prepared flag, so a later play() goes through playVideo and reloads
                // the url rather than resuming.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 68218, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Log.d(TAG, "initVideo onCompletion");
                        handler.removeMessages(MSG_TIMEOUT);
                        isPrepared = false;
                        Constants.setViewVisibility(progressBar, false);
                        if (completionListener != null) {
                            completionListener.onComplete();
                        }
                    }
                });
                // Forwards the buffered percentage to the optional listener; with no listener only
                // the log line runs.
                videoView.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        if (PatchProxy.proxy(new Object[]{mp, new Integer(percent)}, this, changeQuickRedirect, false, 68210, new Class[]{MediaPlayer.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        Log.d(TAG, "initVideo onBufferUp");
                        if (bufferingListener != null) {
                            Log.d(TAG, "initVideo onBufferUp real");
                            bufferingListener.onBufferingUpdate(percent);
                        }
                    }
                });
                // Called after all callbacks are registered, so none of the player's events are
                // missed.
                videoView.start();
            }
        }
    }

    /**
     * Starts the Luyan backend: shows the progress bar, posts the timeout, attaches a report
     * delegate and a state listener, sets a non-looping FIT_XY url, re-applies stored listeners to
     * the control layout, then switches the delegate to full screen and starts it.
     */
    private void playVideoFromP() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (luyanVideoView != null && !TextUtils.isEmpty(url)) {
            Constants.setViewVisibility(progressBar, true); //显示进度条
            handler.removeMessages(MSG_TIMEOUT); //取消之前的超时消息
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeOutMs); //发送超时消息
            HXVideoPlayer videoPlayer = getHxVideoPlayer();
            if (videoPlayer != null) {
                // onPlayUrl writes state, url, play time and message to the ELK log and returns
                // true; the other callbacks return what the VideoPlayerReportDelegateUtils helpers
                // return.
                videoPlayer.setReportDelegate(new VideoPlayerReportDelegate() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onPlayUrl(@NonNull Context context, @NonNull Video video, long time, String message) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, video, new Long(time), message}, this, changeQuickRedirect, false, 68214, new Class[]{Context.class, Video.class, Long.TYPE, String.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return (Boolean) proxyResult.result;
                        }
                        ElkLogUploadManager.logDebug("AM_VIDEO", "play failed: status: " + state + "; url: " + url + "; playTime: " + time + "; errorMessage: " + message);
                        return true;
                    }

                    @Override
                    public boolean onPlayProgress(Context context, Video video, long time, long seek) {
                        return VideoPlayerReportDelegateUtils.reportPlayProgress(this, context, video, time, seek);
                    }

                    @Override
                    public boolean onPlayStop(Context context, Video video, long time, long seek) {
                        return VideoPlayerReportDelegateUtils.reportPlayResume(this, context, video, time, seek);
                    }

                    @Override
                    public boolean onPlayPause(Context context, Video video, long time) {
                        return VideoPlayerReportDelegateUtils.reportPlayStop(this, context, video, time);
                    }

                    @Override
                    public boolean onPlayResume(Context context, Video video, long time, long seek) {
                        return VideoPlayerReportDelegateUtils.reportPlayPause(this, context, video, time, seek);
                    }
                });
                // Loop is off so the player reaches COMPLETE at the end, which runs
                // onPlaybackCompleted.
                PlayerParams params = new PlayerParams();
                params.setLoop(false);
                params.setStyle(VideoDelegate.PlayStyle.FIT_XY);
                videoPlayer.setUrlInternal(url, false, params);
                // Maps player states to UI: PREPARING, SEEKING and BUFFERING show the progress
                // bar; PLAYING hides it; the other named states go to the onPlayback* helpers;
                // states not listed are ignored.
                videoPlayer.setStateChangeListener(new VideoStateChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStateChanged(ControlsHandler.State oldState, ControlsHandler.State newState) {
                        if (PatchProxy.proxy(new Object[]{oldState, newState}, this, changeQuickRedirect, false, 68215, new Class[]{ControlsHandler.State.class, ControlsHandler.State.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Log.d(TAG, "newState: " + newState.name());
                        switch (newState) {
                            case PREPARING: //准备中加入进度条展示
                                Constants.setViewVisibility(progressBar, true);
                                break;
                            case PREPARED:
                                onPlaybackPrepared();
                                break;
                            // Also cancels the timeout and marks prepared, so playback that begins
                            // without a PREPARED event still stops the timeout and lets pause()
                            // and play() act.
                            case PLAYING:
                                Constants.setViewVisibility(progressBar, false);
                                handler.removeMessages(MSG_TIMEOUT);
                                isPrepared = true;
                                break;
                            case COMPLETE:
                                onPlaybackCompleted();
                                break;
                            case FAIL:
                                onPlaybackFailed();
                                break;
                            case PAUSED:
                                onPlaybackPaused();
                                break;
                            case RESUME:
                                onPlaybackResumed();
                                break;
                            case SEEKING:
                                Constants.setViewVisibility(progressBar, true);
                                break;
                            case BUFFERING:
                                Constants.setViewVisibility(progressBar, true);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
            // The land-click and controller listeners may have been stored before this view was
            // playing, so they are attached again here from the fields.
            luyanVideoView.requestFocus();
            LuyanVideoPlayerControlLayout controlLayout = getLuyanControlLayout();
            if (controlLayout != null) {
                controlLayout.setOnLandClickListener(landClickListener);
                controlLayout.setOnMediaControllerChangeListener(mediaControllerListener);
            }
            VideoDelegate videoDelegate = getVideoDelegate();
            if (videoDelegate != null) {
                // Full screen is set before start, so playback begins in that mode.
                videoDelegate.setFullScreen(true);
                videoDelegate.start(); //执行播放
            }
        }
    }

    @Override
    public void setOnPreparedListener(IPlayer.OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    /**
     * Returns this instance, typed as IPlayer.
     */
    public IPlayer getPlayer() {
        return player;
    }

    @Override
    public void setOnErrorListener(IPlayer.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void setOnCompletionListener(IPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void setOnBufferingUpdateListener(IPlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
        this.bufferingListener = onBufferingUpdateListener;
    }

    /**
     * Luyan path: stopped when the HXVideoPlayer, delegate or control layout is missing, or the
     * player is not attached. Vitamio path: stopped when the VideoView is missing or reports
     * isStop. Used by resumePlayback to decide whether to restart.
     */
    private boolean isPlayerStopped() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68198, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (VideoConstants.isPlaybackAllowed(state)) {
            HXVideoPlayer videoPlayer = getHxVideoPlayer();
            VideoDelegate videoDelegate = getVideoDelegate();
            LuyanVideoPlayerControlLayout controlLayout = getLuyanControlLayout();
            return videoPlayer == null || videoDelegate == null || controlLayout == null || !videoPlayer.isAttached();
        } else {
            if (videoView == null) {
                return true;
            }
            if (videoView.isStop()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Restarts through playVideo, sets the stop icon on the refresh button and clears
     * stoppedByUser, undoing what the refresh-button stop in onClick set.
     */
    public void restartPlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        playVideo();
        if (refreshButton != null) {
            refreshButton.setImageResource(R.drawable.video_stop);
        }
        stoppedByUser = false;
    }


    /**
     * Cancels the timeout first, so a stop during loading never later runs onTimeOut. On the Luyan
     * path the player is released, so resuming takes a full playVideo; on the Vitamio path
     * playback stops and the refresh button shows the play icon.
     */
    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.removeMessages(MSG_TIMEOUT);
        Constants.setViewVisibility(progressBar, false);
        if (VideoConstants.isPlaybackAllowed(state)) {
            HXVideoPlayer videoPlayer = getHxVideoPlayer();
            if (videoPlayer != null) {
                Log.d(TAG, "playerPlugins stop");
                videoPlayer.release();
            }
        } else {
            if (videoView != null) {
                videoView.stopPlayback();
                if (refreshButton != null) {
                    Log.d(TAG, "playerPlugins stop");
                    refreshButton.setImageResource(R.drawable.video_play);
                }
            }
        }
    }

    /**
     * Does nothing until a prepared or PLAYING event has set isPrepared, so a pause during loading
     * is ignored.
     */
    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isPrepared) {                             //如果准备就绪
            if (VideoConstants.isPlaybackAllowed(state)) {
                VideoDelegate videoDelegate = getVideoDelegate();
                if (videoDelegate != null) {
                    Log.d(TAG, "playerPlugins pause");
                    videoDelegate.pause();
                }
            } else {
                mediaController.pause();
                if (refreshButton != null) {
                    Log.d(TAG, "playerPlugins pause");
                    refreshButton.setImageResource(R.drawable.video_play);
                }
            }
        }
    }

    /**
     * Resumes the active backend when prepared; otherwise reloads from the url. Example: after
     * completion isPrepared is false, so play() runs playVideo and starts from the beginning.
     */
    @Override
    public void play() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isPrepared) {
            if (VideoConstants.isPlaybackAllowed(state)) {
                resumeLuyanPlayer();
            } else {
                resumeMediaController();
            }
        } else {
            playVideo();
        }
    }

    /**
     * Restarts the Luyan delegate in place, without reloading the url.
     */
    private void resumeLuyanPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VideoDelegate videoDelegate = getVideoDelegate();
        if (videoDelegate != null) {
            Log.d(TAG, "playerPlugins play");
            videoDelegate.start();
        }
    }

    /**
     * Resumes through the Vitamio MediaController and sets the stop icon on the refresh button.
     */
    private void resumeMediaController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mediaController != null) {
            mediaController.play();
            if (refreshButton != null) {
                Log.d(TAG, "playerPlugins play");
                refreshButton.setImageResource(R.drawable.video_stop);
            }
        }
    }

    /**
     * Always stored for the Luyan state callbacks onPlaybackResumed and onPlaybackPaused; on the
     * Vitamio path it is also handed to the VideoView.
     */
    public void setOnPlayPauseListener(OnPlayPauseListener playPauseListener) {
        if (PatchProxy.proxy(new Object[]{playPauseListener}, this, changeQuickRedirect, false, 68193, new Class[]{OnPlayPauseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.playPauseListener = playPauseListener;
        if (!VideoConstants.isPlaybackAllowed(state)) {
            videoView.setOnPlayPauseListener(playPauseListener);
        }
    }

    /**
     * Mirrors setOnPlayPauseListener: clears the field and, on the Vitamio path, the VideoView's
     * listener.
     */
    public void clearPlayPauseListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.playPauseListener = null;
        if (!VideoConstants.isPlaybackAllowed(state)) {
            videoView.removeOnPlayPauseListener();
        }
    }

    /**
     * Clears the land-click and play-time listeners and, on the Luyan path, every listener on the
     * control layout; the prepared, error, completion, buffering, controller and play/pause fields
     * are left as they are.
     */
    @Override
    public void clearListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.landClickListener = null;
        this.playTimeListener = null;
        LuyanVideoPlayerControlLayout controlLayout = getLuyanControlLayout();
        if (VideoConstants.isPlaybackAllowed(state) && controlLayout != null) {
            controlLayout.setAllListenerNull();
        }
    }

    /**
     * True only between a refresh-button stop and the next restartPlayback.
     */
    public boolean isStoppedByUser() {
        return stoppedByUser;
    }

    /**
     * Runs stop only; unlike releasePlayer it leaves a queued landscape toggle message in the
     * handler.
     */
    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stop();
    }

    /**
     * Makes the active backend's video view fill its parent in both dimensions; it relies on that
     * view already having layout params.
     */
    public void setFullLayoutParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (VideoConstants.isPlaybackAllowed(state)) {
            if (luyanVideoView != null) {
                ViewGroup.LayoutParams layoutParams = luyanVideoView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                luyanVideoView.setLayoutParams(layoutParams);
            }
        } else {
            if (videoView != null) {
                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                videoView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Called by applySpeed after the equality check; on the Vitamio path the value goes to
     * videoView.setPlaySpeed.
     */
    @Override
    public void setPlaybackSpeed(float speed) {
        if (PatchProxy.proxy(new Object[]{new Float(speed)}, this, changeQuickRedirect, false, 68204, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        if (VideoConstants.isPlaybackAllowed(state)) {
            VideoDelegate videoDelegate = getVideoDelegate();
            if (videoDelegate != null) {
                videoDelegate.seekToRatio(speed);//设置播放速度
            }
        } else {
            videoView.setPlaySpeed(speed);
        }
    }

    /**
     * Applies only on the Vitamio path. The long is cast to int, so sizes above Integer.MAX_VALUE
     * wrap; 2147483648 becomes -2147483648.
     */
    @Override
    public void setBufferSize(long size) {
        if (PatchProxy.proxy(new Object[]{new Long(size)}, this, changeQuickRedirect, false, 68206, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!VideoConstants.isPlaybackAllowed(state)) {
            videoView.setBufferSize((int) size);//设置缓冲大小
        }
    }

    /**
     * Milliseconds from the active backend, cast to int; 0 when that backend's view or delegate is
     * missing.
     */
    @Override
    public int getCurrentPosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68200, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = 0;
        if (VideoConstants.isPlaybackAllowed(state)) {
            VideoDelegate videoDelegate = getVideoDelegate();
            if (videoDelegate != null) {
                result = (int) videoDelegate.getCurrentPosition();
            }
        } else {
            if (videoView != null) {
                result = (int) videoView.getCurrentPosition();
            }
        }
        return result;
    }

    /**
     * Same rules as getCurrentPosition: cast to int, and 0 when the backend is missing.
     */
    @Override
    public int getDuration() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68199, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = 0;
        if (VideoConstants.isPlaybackAllowed(state)) {
            VideoDelegate videoDelegate = getVideoDelegate();
            if (videoDelegate != null) {
                result = (int) videoDelegate.getDuration();
            }
        } else {
            if (videoView != null) {
                result = (int) videoView.getDuration();
            }
        }
        return result;
    }

    /**
     * A key of 0 with a non-listener object, a key of 1 with a non-String object, and any other
     * key are all ignored without error.
     */
    @Override
    public void setParameter(int key, Object object) {   //key为0设置控制器监听，为1切换状态布局
        if (PatchProxy.proxy(new Object[]{new Integer(key), object}, this, changeQuickRedirect, false, 68207, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (key == 0 && object != null
                && object instanceof IPlayer.OnMediaControllerChangeListener) {
            // Stored even on the Vitamio path, where onShown and onHidden use it; on the Luyan
            // path it is also attached to the control layout.
            mediaControllerListener = (IPlayer.OnMediaControllerChangeListener) object;
            LuyanVideoPlayerControlLayout controlLayout = getLuyanControlLayout();
            if (VideoConstants.isPlaybackAllowed(state) && controlLayout != null) {
                controlLayout.setOnMediaControllerChangeListener(mediaControllerListener);
            }
        } else if (key == 1 && object != null
                && object instanceof String) {
            // The tag is one of FINISHED_LAYOUT, ERROR_LAYOUT or REPLAY_LAYOUT; any other string
            // falls through handleStateLayoutClick's default case and does nothing.
            handleStateLayoutClick((String) object);
        }
    }

    /**
     * Seeks the active backend; does nothing when its view or delegate is missing.
     */
    @Override
    public void seekTo(int msec) {
        if (PatchProxy.proxy(new Object[]{new Integer(msec)}, this, changeQuickRedirect, false, 68196, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (VideoConstants.isPlaybackAllowed(state)) {
            VideoDelegate videoDelegate = getVideoDelegate();
            if (videoDelegate != null) {
                videoDelegate.seekTo(msec);
            }
        } else {
            if (videoView != null) {
                videoView.seekTo(msec);
            }
        }
    }

    /**
     * False whenever the active backend's view or delegate is missing, so a not-yet-created player
     * counts as not playing.
     */
    @Override
    public boolean isPlaying() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68197, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isPlaying = false;
        if (VideoConstants.isPlaybackAllowed(state)) {
            VideoDelegate videoDelegate = getVideoDelegate();
            if (videoDelegate != null && videoDelegate.isPlaying()) {
                isPlaying = true;
            }
        } else {
            if (videoView != null && videoView.isPlaying()) {
                isPlaying = true;
            }
        }
        return isPlaying;
    }

    /**
     * A null map is ignored. "config_url" replaces url through toString, and
     * "config_play_immediately" defaults to true when absent, so a map holding only a url swaps it
     * and starts playing. A non-Boolean value under that key throws ClassCastException.
     */
    @Override
    public void setConfig(Map<String, Object> config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 68187, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (config == null) {
            return;
        }
        if (config.containsKey("config_url")) {
            url = config.get("config_url").toString();
        }
        boolean playImmediately = true;
        if (config.containsKey("config_play_immediately")) {
            playImmediately = (boolean) config.get("config_play_immediately");
        }
        if (playImmediately) {
            playVideo();
        }
    }

    /**
     * Releases or stops the active backend, then clears every queued handler message and callback,
     * both timeout and landscape toggle.
     */
    public void releasePlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (VideoConstants.isPlaybackAllowed(state)) {
            HXVideoPlayer videoPlayer = getHxVideoPlayer();
            if (videoPlayer != null) {
                videoPlayer.release();
            }
        } else {
            if (videoView != null) {
                videoView.stopPlayback(); // 结束播放
            }
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs after timeOutMs with no prepared, playing, error or completion event. player.stop()
     * here is this class's stop, which also hides the progress bar; the error listener then
     * receives code 0.
     */
    private void onTimeOut() {//播放超时
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.removeMessages(MSG_TIMEOUT);   // 移除超时信息
        player.stop();                        // 停止播放
        isPrepared = false;                   // 准备就绪置否
        if (errorListener != null) {
            errorListener.onError(0);
        }
    }

    /**
     * Applies the initial visibility for the constructed state; called once from each constructor
     * before any playback.
     */
    private void initVideoVisibilityWithParam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVideoVisibilityChange(state);
    }

    /**
     * Called only with the state field. State 0 hides the first-play button; state 2 shows it
     * until started and hides the refresh button; state 1 hides the media controls; state 3 hides
     * the first-play button and may schedule a landscape toggle. Other values change nothing.
     */
    private void setVideoVisibilityChange(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 68174, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (state) {
            case 0:
                Constants.setViewVisibility(firstPlayButton, false);
                break;
            case 2:
                if (!isStarted) {
                    Constants.setViewVisibility(firstPlayButton, true);
                }
                Constants.setViewVisibility(refreshButton, false);
                break;
            case 1:
                hideMediaController();
                break;
            // During construction orientation is still 0, ORIENTATION_PORTRAIT, so
            // scheduleHideLandscape posts nothing at that point.
            case 3:
                Constants.setViewVisibility(firstPlayButton, false);
                scheduleHideLandscape();
                break;
            default:
                break;
        }
    }

    /**
     * Only in landscape, posts a toggle that runs 2000 ms later through VideoHandler;
     * toogleLandscape then flips orientation only if a land-click listener is set by then.
     */
    private void scheduleHideLandscape() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (orientation == IOnLandClickListener.ORIENTATION_LANDSCAPE) {
            handler.sendEmptyMessageDelayed(MSG_TOGGLE_LANDSCAPE, DELAY_MS);
        }
    }

    /**
     * State 2 toggles the full media control set; state 1 toggles only the refresh and landscape
     * buttons; other states are left as they are.
     */
    private void setViewVisibility(int state, boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Integer(state), new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68163, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (state) {
            case 2:
                setMediaVisibility(flag);
                break;
            case 1:
                Constants.setViewVisibility(refreshButton, flag);
                Constants.setViewVisibility(landscapeButton, flag);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing on the Luyan path. The seek bar, time labels and speed button use INVISIBLE
     * rather than GONE, so they keep their layout space while hidden.
     */
    private void setMediaVisibility(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68164, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (VideoConstants.isPlaybackAllowed(state)) {
            return;
        }
        Constants.setViewVisibility(playPauseButton, flag);
        Constants.setViewVisibility(landscapeButton, flag);
        seekBar.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        currentTimeView.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        totalTimeView.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        speedButton.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Dispatches by view id for the refresh, landscape, replay, first-play and speed buttons;
     * clicks on any other view do nothing.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68145, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == R.id.imageView_refresh) {
            // When playing, the refresh button stops and records a user stop; otherwise it hands
            // off to clickListener or restarts playback itself.
            if (player != null && player.isPlaying()) {
                player.stop();
                if (refreshButton != null) {
                    refreshButton.setImageResource(R.drawable.video_play);
                }
                stoppedByUser = true;
            } else {
                if (clickListener != null) {
                    clickListener.onRefreshClicked();
                } else {
                    restartPlayback();
                }
            }
        } else if (id == R.id.imageView_landscape) { // 全屏
            // Goes by the return value: the toggle runs when there is no listener or
            // shouldInterceptLandClick returns true, and returns here when it returns false.
            if (landClickListener != null) {
                if (!landClickListener.shouldInterceptLandClick()) {
                    return;
                }
            }
            toogleLandscape();
        } else if (id == R.id.imageView_replay) {
            playVideo();
        } else if (id == R.id.imageView_first_play) {
            if (clickListener != null) {
                clickListener.onFirstPlayClicked();
            } else {
                playVideo();
            }
        } else if (id == R.id.speed_button) { //播放速度按钮
            // Logs the speed-button click before opening the chooser.
            CBASUtil.sendCbasModel(new CbasModel("sphf.beisu"));
            Context mContext = speedButton.getContext();
            // In portrait a bottom dialog is shown; in landscape a right-side popup is shown and
            // the Vitamio controller is hidden, to be shown again when the popup is dismissed. Any
            // other orientation value opens nothing.
            if (orientation == IOnLandClickListener.ORIENTATION_PORTRAIT) {//竖屏弹出对话框
                showSpeedDialog(mContext);
            } else if (orientation == IOnLandClickListener.ORIENTATION_LANDSCAPE) {//横屏弹出侧边栏
                showSpeedPopup(mContext);
                if (videoView != null) {
                    videoView.hideMediaController();
                }
            }
        }
    }

    /**
     * Builds a fresh popup on each call, DP_184 wide and full height, anchored to the right edge
     * of the root view; touching outside dismisses it.
     */
    private void showSpeedPopup(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 68148, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        popup = new PopupWindow(buildFullScreenPlayView(context));
        popup.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.DP_184));
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.showAtLocation(rootView, Gravity.RIGHT, 0, 0);//显示在右侧
        // Pairs with the hideMediaController call in onClick, so the controller comes back once
        // the popup closes.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {//消失监听
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68212, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (videoView != null) {
                    videoView.showMediaController();
                }
            }
        });
    }

    /**
     * Builds a new dialog on each call, so the isShowing check tests the fresh instance; the
     * window is widened to the bottom and dimmed to DIM_AMOUNT before show.
     */
    private void showSpeedDialog(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 68146, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog = new CustomDialog.Builder(context)
                .setCancelable(true)
                .setOutsideCancelable(true)
                .setUseCustomContent(true)//自定义弹框布局
                .setCustomView(buildSpeedDialogView(context))
                .setOnDismissListener(null)
                .create();

        if (!dialog.isShowing()) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();//获取窗口参数对象
                dialog.setBottomFullWidth();
                params.dimAmount = DIM_AMOUNT;//设置窗口变暗为0.5
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//设置窗口变暗FLAG
                window.setAttributes(params);//给窗口对象设置参数
            }
            dialog.show();
        }
    }

    /**
     * Inflates the titled dialog view and adds one row per entry of Constants.speedValues, relying
     * on speedLabels having at least as many entries. The close button and each row dismiss the
     * field dialog, which showSpeedDialog assigns right after this view is built.
     */
    private View buildSpeedDialogView(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 68147, new Class[]{Context.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View dialogView = View.inflate(context, R.layout.dialog_view_with_title, null);

        LinearLayout parent = (LinearLayout) dialogView.findViewById(R.id.contentLayout);

        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {//关闭按钮监听
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68209, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });

        TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setText(context.getResources().getString(R.string.video_select_speed));

        for (int i = 0; i < Constants.speedValues.length; i++) {
            View item = View.inflate(context, R.layout.item_play_back_speed, null);
            final TextView speedTextView = (TextView) item.findViewById(R.id.tv_speed);
            final ImageView imageView = (ImageView) item.findViewById(R.id.iv_tick);
            // Copied into a final local so each click listener keeps its own row index.
            final int index = i;
            // Only the first row gets the video_default suffix after its label.
            if (i == 0) {
                speedTextView.setText(Constants.speedLabels[i] + context.getResources().getString(R.string.video_default));
            } else {
                speedTextView.setText(Constants.speedLabels[i]);
            }
            // Exact float equality: the row whose value equals the current speed gets the color_P9
            // text and the visible tick; if no value matches, every row stays plain.
            if (getCurrentSpeed() == Constants.speedValues[i]) {//是否是当前播放速度
                speedTextView.setTextColor(SkinManager.getInstance().getColor(R.color.color_P9));
            } else {
                speedTextView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
            }
            imageView.setVisibility(
                    (getCurrentSpeed() == Constants.speedValues[i]) ? View.VISIBLE : View.GONE);
            item.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68211, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The event name ends with the chosen speed value; the speed is then applied
                    // and the dialog closed.
                    CbasModel cbasModel = new CbasModel("sphf.beisu." + Constants.speedValues[index]);
                    CBASUtil.sendCbasModel(cbasModel);
                    applySpeed(Constants.speedValues[index], Constants.speedLabels[index]);
                    dialog.dismiss();
                }
            });
            parent.addView(item);
        }
        return dialogView;
    }

    /**
     * Null when there is no Luyan view, which sends the Luyan-path callers to their no-op
     * branches.
     */
    private VideoDelegate getVideoDelegate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68201, new Class[0], VideoDelegate.class);
        if (proxyResult.isSupported) {
            return (VideoDelegate) proxyResult.result;
        }
        VideoDelegate result = null;
        if (luyanVideoView != null) {
            result = luyanVideoView.getVideoPlayer().getDelegate();
        }
        return result;
    }

    /**
     * Null when there is no Luyan view.
     */
    private HXVideoPlayer getHxVideoPlayer() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68202, new Class[0], HXVideoPlayer.class);
        if (proxyResult.isSupported) {
            return (HXVideoPlayer) proxyResult.result;
        }
        HXVideoPlayer videoPlayer = null;
        if (luyanVideoView != null) {
            videoPlayer = luyanVideoView.getVideoPlayer();
        }
        return videoPlayer;
    }

    /**
     * Returns the view's control core only when it is a LuyanVideoPlayerControlLayout; any other
     * type, or no Luyan view, gives null.
     */
    private LuyanVideoPlayerControlLayout getLuyanControlLayout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68203, new Class[0], LuyanVideoPlayerControlLayout.class);
        if (proxyResult.isSupported) {
            return (LuyanVideoPlayerControlLayout) proxyResult.result;
        }
        LuyanVideoPlayerControlLayout videoPlayerControlLayout = null;
        if (luyanVideoView != null) {
            VideoControlCore videoControlCore = luyanVideoView.getVideoControlCore();
            if (videoControlCore instanceof LuyanVideoPlayerControlLayout) {
                videoPlayerControlLayout = (LuyanVideoPlayerControlLayout) videoControlCore;
            }
        }
        return videoPlayerControlLayout;
    }

    /**
     * Read by applySpeed and the speed lists; returns 0.0f when the active backend's view or
     * delegate is missing.
     */
    private float getCurrentSpeed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68151, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }
        float speed = 0.0f;
        if (VideoConstants.isPlaybackAllowed(state)) {
            VideoDelegate videoDelegate = getVideoDelegate();
            if (videoDelegate != null) {
                speed = videoDelegate.getProgress();
            }
        } else {
            if (videoView != null) {
                speed = videoView.getPlaySpeed();
            }
        }
        return speed;
    }

    /**
     * Relays the Vitamio controller's hide event as visibility false to the controller listener.
     */
    @Override
    public void onHidden() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mediaControllerListener != null) {
            mediaControllerListener.onControllerVisibilityChanged(false);
        }
    }

    /**
     * Relays the Vitamio controller's show event as visibility true.
     */
    @Override
    public void onShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mediaControllerListener != null) {
            mediaControllerListener.onControllerVisibilityChanged(true);
        }
    }

    /**
     * Fed by the Vitamio MediaController, which initUI registers this as; on the Luyan path the
     * listener is given to the control layout instead.
     */
    @Override
    public void onTimeChange(long curTime, long totalTime) {
        Object[] objects = new Object[2];
        objects[0] = new Long(curTime);
        objects[1] = new Long(totalTime);
        if (PatchProxy.proxy(objects, this, changeQuickRedirect, false, 68208, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (playTimeListener != null) {
            playTimeListener.onTimeChange(curTime, totalTime);
        }
    }

    /**
     * 更新全屏状态
     */
    public void setFullScreen(boolean hasFullScreen) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68179, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // On the Luyan path the control layout handles the flag. On the Vitamio path, true sets
        // orientation to ORIENTATION_LANDSCAPE (1) and the landscape button shows
        // video_button_portrait; false sets 0 and shows video_button_land.
        if (VideoConstants.isPlaybackAllowed(state)) {
            LuyanVideoPlayerControlLayout controlLayout = getLuyanControlLayout();
            if (controlLayout != null) {
                controlLayout.checkScreenState(hasFullScreen);
            }
        } else {
            orientation = (hasFullScreen) ? IOnLandClickListener.ORIENTATION_LANDSCAPE : IOnLandClickListener.ORIENTATION_PORTRAIT;
            updateLandscapeIcon();
        }
    }

    /**
     * Always stored for onClick and toogleLandscape; on the Luyan path it is also attached to the
     * control layout when one exists.
     */
    public void setLandClickListener(IOnLandClickListener landClickListener) {
        if (PatchProxy.proxy(new Object[]{landClickListener}, this, changeQuickRedirect, false, 68156, new Class[]{IOnLandClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.landClickListener = landClickListener;
        LuyanVideoPlayerControlLayout controlLayout = getLuyanControlLayout();
        if (VideoConstants.isPlaybackAllowed(state) && controlLayout != null) {
            controlLayout.setOnLandClickListener(landClickListener);
        }
    }

    /**
     * Always stored for the Vitamio onTimeChange relay; on the Luyan path it is also given to the
     * control layout.
     */
    public void setPlayTimeChangeListener(OnPlayTimeChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 68157, new Class[]{OnPlayTimeChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.playTimeListener = listener;
        if (VideoConstants.isPlaybackAllowed(state)) {
            LuyanVideoPlayerControlLayout controlLayout = getLuyanControlLayout();
            if (controlLayout != null) {
                controlLayout.setOnPlayTimeChangeListener(listener);
            }
        }
    }

    /**
     * Does nothing without a land-click listener. The listener receives the orientation before the
     * flip. Example: at 0 the listener gets 0, orientation becomes 1, and the icon switches to
     * video_button_portrait.
     */
    private void toogleLandscape() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (landClickListener != null) {
            landClickListener.onOrientationChanged(orientation);
            if (orientation == IOnLandClickListener.ORIENTATION_PORTRAIT) {
                orientation = IOnLandClickListener.ORIENTATION_LANDSCAPE;
            } else {
                orientation = IOnLandClickListener.ORIENTATION_PORTRAIT;
            }
            updateLandscapeIcon();
        }
    }

    /**
     * Changes the landscape button's icon only on the Vitamio path; the Luyan path has no
     * landscapeButton.
     */
    private void updateLandscapeIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!VideoConstants.isPlaybackAllowed(state)) {
            if (orientation == IOnLandClickListener.ORIENTATION_PORTRAIT) {
                landscapeButton.setImageResource(R.drawable.video_button_land);
            } else {
                landscapeButton.setImageResource(R.drawable.video_button_portrait);
            }
        }
    }

    /**
     * Finds the views under rootView. The Luyan path looks up only the video view; the Vitamio
     * path also wires the MediaController callbacks to this and registers the click buttons. Views
     * looked up in both paths follow. The layout must contain these ids, since several lookups are
     * used without a null check.
     */
    private void initUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rootView != null) {
            if (VideoConstants.isPlaybackAllowed(state)) {
                luyanVideoView = (LuyanVideoPlayerView) rootView.findViewById(R.id.video_view);
            } else {
                videoView = (VideoView) rootView.findViewById(R.id.video_view);
                mediaController = (MediaController) rootView.findViewById(R.id.media_controller);
                mediaController.setOnShownListener(this);            //mediacontroller监听：visible
                mediaController.setOnHiddenListener(this);           //mediacontroller监听：invisible
                mediaController.setmPlayTimeListener(this);          //mediacontroller进度变换监听
                // Links the controller to the view; the controller listeners above are registered
                // first.
                videoView.setMediaController(mediaController);
                playPauseButton = (ImageView) rootView.findViewById(R.id.mediacontroller_play_pause);
                refreshButton = (ImageView) rootView.findViewById(R.id.imageView_refresh);
                refreshButton.setOnClickListener(this);
                landscapeButton = (ImageView) rootView.findViewById(R.id.imageView_landscape);
                landscapeButton.setOnClickListener(this);
                speedButton = (TextView) rootView.findViewById(R.id.speed_button);
                speedButton.setOnClickListener(this);
                seekBar = (SeekBar) rootView.findViewById(R.id.mediacontroller_seekbar);
                currentTimeView = (TextView) rootView.findViewById(R.id.mediacontroller_time_current);
                totalTimeView = (TextView) rootView.findViewById(R.id.mediacontroller_time_total);
            }
            firstPlayButton = (ImageView) rootView.findViewById(R.id.imageView_first_play);
            firstPlayButton.setOnClickListener(this);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            finishedLayout = (LinearLayout) rootView.findViewById(R.id.layout_finished);
            finishedText = (TextView) finishedLayout.findViewById(R.id.textView_finished);
            replayLayout = (LinearLayout) rootView.findViewById(R.id.layout_replay);
            rootView.findViewById(R.id.imageView_replay).setOnClickListener(this);
        }
    }

    /**
     * Only the Vitamio path has a speed button, so this does nothing on the Luyan path.
     */
    public void setSpeedText(String text) { //速度按钮上的文字显示
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 68205, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!VideoConstants.isPlaybackAllowed(state)) {
            speedButton.setText(text);
        }
    }

    /**
     * Skips both the speed change and the label update when the current speed already equals the
     * request. Example: current 1.0f and a request for 1.0f leaves the label untouched.
     */
    private void applySpeed(float speed, String text) {
        if (PatchProxy.proxy(new Object[]{new Float(speed), text}, this, changeQuickRedirect, false, 68150, new Class[]{Float.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getCurrentSpeed() == speed) {
            return;
        }
        setPlaybackSpeed(speed);
        setSpeedText(text);
    }

    /**
     * Same rows as the portrait dialog, but with white text, a red shape behind the current speed,
     * and each row DP_59 tall; a row click dismisses the field popup, which showSpeedPopup assigns
     * before showing.
     */
    private View buildFullScreenPlayView(Context context) { // 全屏时的倍速选择视图
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 68149, new Class[]{Context.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        RelativeLayout mainView = (RelativeLayout) View.inflate(context, R.layout.dialog_play_back_full_view, null);
        LinearLayout parent = (LinearLayout) mainView.findViewById(R.id.content_layout);
        for (int i = 0; i < Constants.speedValues.length; i++) {
            final int index = i;
            View item = View.inflate(context, R.layout.item_full_screnn_play_speed, null);
            TextView speedTextView = (TextView) item.findViewById(R.id.tv_speed);
            speedTextView.setTextColor(Color.WHITE); // 白色
            if (index == 0) {
                speedTextView.setText(Constants.speedLabels[index] + context.getResources().getString(R.string.video_default));
            } else {
                speedTextView.setText(Constants.speedLabels[index]);
            }
            if (getCurrentSpeed() == Constants.speedValues[index]) { // 当前速度高亮
                speedTextView.setBackground(speedTextView.getContext().getResources().getDrawable(R.drawable.drawable_shape_red));
            }
            speedTextView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68213, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CbasModel cbasModel = new CbasModel("sphf.beisu." + Constants.speedValues[index]);
                    CBASUtil.sendCbasModel(cbasModel);
                    applySpeed(Constants.speedValues[index], Constants.speedLabels[index]);
                    popup.dismiss();
                }
            });
            parent.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelOffset(R.dimen.DP_59)));
        }
        return mainView;
    }

    /**
     * On the Vitamio path the flag goes to videoView.setAutoPlay; a missing view is skipped.
     */
    public void setAutoPlay(boolean autoPlay) {
        if (PatchProxy.proxy(new Object[]{new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68159, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (VideoConstants.isPlaybackAllowed(state)) {
            VideoDelegate videoDelegate = getVideoDelegate();
            if (videoDelegate != null) {
                videoDelegate.setControlsLocked(autoPlay);
            }
        } else {
            if (videoView != null) {
                videoView.setAutoPlay(autoPlay);
            }
        }
    }

    /**
     * Has an effect only on the Vitamio path, the only one where videoView is set.
     */
    public void setNeedBackPlay(boolean needbackPlay) {
        if (PatchProxy.proxy(new Object[]{new Byte(needbackPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68185, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (videoView != null) {
            videoView.setNeedBackPlay(needbackPlay);
        }
    }

    /**
     * Takes effect the next time a timeout message is posted.
     */
    public void setTimeOut(long timeoutMs) {
        this.timeOutMs = timeoutMs;
    }

    /**
     * Luyan path: if the player counts as stopped, it is released, which clears all handler
     * messages, and started again through playVideo. Vitamio path: if the view is stopped, the url
     * is reloaded and started directly and the timeout is posted, without resetting the overlays.
     */
    public void resumePlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (VideoConstants.isPlaybackAllowed(state)) {
            if (isPlayerStopped()) {
                releasePlayer();
                playVideo();
            }
        } else {
            if (videoView.isStop()) {
                handler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeOutMs);
                videoView.setVideoPath(url);
                videoView.requestFocus();
                videoView.start();
                refreshButton.setImageResource(R.drawable.video_stop);
                Constants.setViewVisibility(progressBar, true);
            }
        }
    }

    /**
     * Only changes the refresh button icon: the stop icon while playing, the play icon otherwise;
     * it has no effect on playback.
     */
    public void updatePlayButton(boolean isPlaying) { //修改播放按钮
        if (PatchProxy.proxy(new Object[]{new Byte(isPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68186, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "changeStateButton");
        if (refreshButton != null) {
            Log.d(TAG, "changeStateButton is not null");
            if (isPlaying) {
                Log.d(TAG, "changeStateButton stop icon");
                refreshButton.setImageResource(R.drawable.video_stop);
            } else {
                Log.d(TAG, "changeStateButton start icon");
                refreshButton.setImageResource(R.drawable.video_play);
            }
        }
    }

    /**
     * Reuses finishedLayout with the live_finished text and sets the play icon on the refresh
     * button.
     */
    private void showFinishedView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Constants.setViewVisibility(finishedLayout, true);
        Constants.setTextResource(finishedText, R.string.live_finished);
        if (refreshButton != null) {
            refreshButton.setImageResource(R.drawable.video_play);
        }
    }

    /**
     * Same overlay as showFinishedView but with the live_error text; the url is written to the ELK
     * log first.
     */
    private void showErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ElkLogUploadManager.logDebug("AM_VIDEO", "showError url: " + url);
        Constants.setViewVisibility(finishedLayout, true);
        Constants.setTextResource(finishedText, R.string.live_error);
        if (refreshButton != null) {
            refreshButton.setImageResource(R.drawable.video_play);
        }
    }

    /**
     * Called for state 1 at construction; hides the seek bar, time labels and speed button with
     * INVISIBLE and shows the first-play button until playback has started.
     */
    private void hideMediaController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isStarted) {
            Constants.setViewVisibility(firstPlayButton, true);
        }
        Constants.setViewVisibility(playPauseButton, false);
        seekBar.setVisibility(View.INVISIBLE);
        currentTimeView.setVisibility(View.INVISIBLE);
        totalTimeView.setVisibility(View.INVISIBLE);
        speedButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Switches on the tag constants defined below; an unknown tag does nothing, and a null tag
     * throws NullPointerException, as any Java string switch does.
     */
    private void handleStateLayoutClick(String layoutTag) {
        if (PatchProxy.proxy(new Object[]{layoutTag}, this, changeQuickRedirect, false, 68181, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (layoutTag) {
            case ERROR_LAYOUT:
                showErrorView();
                break;
            case FINISHED_LAYOUT:
                showFinishedView();
                break;
            case REPLAY_LAYOUT:
                replayVideo();
                break;
            default:
                break;
        }
    }

    /**
     * Stops the active backend, then shows the replay overlay; its replay button calls playVideo,
     * which hides the overlay again.
     */
    private void replayVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (VideoConstants.isPlaybackAllowed(state)) {
            HXVideoPlayer videoPlayer = getHxVideoPlayer();
            if (videoPlayer != null) {
                videoPlayer.release();
            }
        } else {
            if (videoView != null) {
                videoView.stopPlayback();
            }
        }
        Constants.setViewVisibility(replayLayout, true);
    }

    /**
     * Luyan counterpart of the Vitamio onPrepared callback: cancels the timeout, marks prepared,
     * resets speed to 1.0 and notifies the listener, without touching the refresh icon.
     */
    private void onPlaybackPrepared() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "initVideo onPrepare");
        handler.removeMessages(MSG_TIMEOUT);
        isPrepared = true;
        applySpeed(1.0f, Constants.speedLabels[0]);
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        Constants.setViewVisibility(progressBar, false);
    }

    /**
     * Cancels any pending timeout when playback resumes and forwards onPlay to the play/pause
     * listener.
     */
    private void onPlaybackResumed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Constants.setViewVisibility(progressBar, false);
        handler.removeMessages(MSG_TIMEOUT);
        if (playPauseListener != null) {
            playPauseListener.onPlay();
        }
    }

    /**
     * Cancels the timeout, so a paused player is never treated as timed out, and forwards onPause.
     */
    private void onPlaybackPaused() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Constants.setViewVisibility(progressBar, false);
        handler.removeMessages(MSG_TIMEOUT);
        if (playPauseListener != null) {
            playPauseListener.onPause();
        }
    }

    /**
     * Clears prepared, so the next play() reloads the url, and pauses the delegate before telling
     * the completion listener.
     */
    private void onPlaybackCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "initVideo onCompletion");
        handler.removeMessages(MSG_TIMEOUT);
        isPrepared = false;
        Constants.setViewVisibility(progressBar, false);
        VideoDelegate delegate = getVideoDelegate();
        if (delegate != null) {
            delegate.pause();
        }
        if (completionListener != null) {
            completionListener.onComplete();
        }
    }

    /**
     * Logs the url, cancels the timeout and reports error code 1 to the error listener.
     */
    private void onPlaybackFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ElkLogUploadManager.logDebug("AM_VIDEO", "falied url: " + url);
        handler.removeMessages(MSG_TIMEOUT);
        isPrepared = false;
        Constants.setViewVisibility(progressBar, false);
        if (errorListener != null) {
            errorListener.onError(1);
        }
    }

    /**
     * Its two constants are the only values that orientation holds, and they drive
     * toogleLandscape, scheduleHideLandscape and the speed chooser choice.
     */
    public interface IOnLandClickListener {
        int ORIENTATION_PORTRAIT = 0;
        int ORIENTATION_LANDSCAPE = 1;

        /**
         * In onClick a true result lets the landscape toggle go ahead and false cancels it.
         */
        boolean shouldInterceptLandClick();

        /**
         * Receives the orientation held before toogleLandscape flips it.
         */
        void onOrientationChanged(int oldOrientation);
    }

    /**
     * Receives playback time from the Vitamio controller relay or, on the Luyan path, from the
     * control layout.
     */
    public interface OnPlayTimeChangeListener {
        void onTimeChange(long curTime, long totalTime);
    }

    /**
     * Tags accepted by setParameter with key 1 and by handleStateLayoutClick; ERROR_LAYOUT is also
     * used by playVideo for an empty url.
     */
    private static final String FINISHED_LAYOUT = "finished_layout";
    private static final String ERROR_LAYOUT = "error_layout";
    private static final String REPLAY_LAYOUT = "replay_layout";

    /**
     * When set through setClickListener, its methods run instead of restartPlayback and playVideo
     * for the refresh and first-play buttons.
     */
    public interface VideoPlayerClickListener {
        void onRefreshClicked();

        void onFirstPlayClicked();
    }

    /**
     * Passing null restores the default button actions in onClick.
     */
    public void setClickListener(VideoPlayerClickListener listener) {
        this.clickListener = listener;
    }
}
