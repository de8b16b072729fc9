/*
 * Wraps an ijk media player in a small state machine that keeps an actual state and a state the
 * caller asked for, creates the player for a stored URI, shows it through a render view placed in
 * a container, and passes events to outside listeners and callbacks. Callers set the path, then
 * call prepare or _refresh, which tear down any old player, rebuild the render view, open a new
 * player, call prepareAsync and may start it. The listener, handler and task helpers are each
 * built with this instance. One Handler on the constructing thread's looper carries the repeating
 * progress message and the delayed retry messages sent after load errors.
 */
package media.player.ijk.core.base;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.telnevio.livestream.baseplayer.HXLIjkOption;
import com.telnevio.livestream.baseplayer.HXLLoadErrorHandlingPolicy;
import com.telnevio.livestream.baseplayer.HXLMediaPlayerCallback;
import com.telnevio.livestream.baseplayer.HXLMediaPlayerOptions;
import com.telnevio.livestream.baseplayer.log.HXLPlayerLogger;
import com.telnevio.livestream.baseplayer.log.HXLPlayerLoggingInterceptor;
import com.telnevio.livestream.ijklib.player.IMediaPlayer;
import com.telnevio.livestream.ijklib.player.IjkMediaPlayer;
import com.telnevio.livestream.ijkplayer.utils.NetworkUtils;
import com.telnevio.livestream.ijkplayer.video.BaseRenderViewContainer;
import com.telnevio.livestream.ijkplayer.video.SurfaceRenderView;
import com.telnevio.livestream.ijkplayer.video.TextureRenderView;

import bralemex.bralemex.bralemex.bralemex.ijkif.NetworkChangeHandler;
import bralemex.bralemex.bralemex.bralemex.ijkif.PlayerBufferingListener;
import bralemex.bralemex.bralemex.bralemex.ijkif.PlayerErrorListener;
import bralemex.bralemex.bralemex.bralemex.ijkif.PlayerHandler;
import bralemex.bralemex.bralemex.bralemex.ijkif.PlayerHelper;
import bralemex.bralemex.bralemex.bralemex.ijkif.PlayerInfoListener;
import bralemex.bralemex.bralemex.bralemex.ijkif.PlayerSeekListener;
import bralemex.bralemex.bralemex.bralemex.ijkif.PlayerSizeListener;
import bralemex.bralemex.bralemex.bralemex.ijkif.StopStateTask;
import bralemex.bralemex.bralemex.bralemex.ijkif.SurfaceCallbackAdapter;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BaseIjkPlayer {
    /**
     * Prefixed to every log message written by this class.
     */
    public String TAG = "BaseIjkPlayer";
    /**
     * Message that makes callbackProgress run again; it is queued every DELAY_MILLIS for as long
     * as mPostProgress stays true.
     */
    public static final int WHAT_CALLBACK_PROGRESS = 1;//定时回调播放进度
    /**
     * Queued by dealOnErrorInternal after the policy's retry delay, and removed by cancelRetry.
     */
    public static final int WHAT_REFRESH = 2;//重新加载
    public long mCurrentPosition;//当前播放位置
    public long mDuration;//媒体的总长度
    /**
     * Only setCurrentStateAndNotify should change this, so that the progress timer follows the
     * state.
     */
    public int mCurrentState = STATE_IDLE;//当前状态
    /**
     * The state the caller wants to reach. start() sets it to STATE_PLAYING even while the player
     * is still preparing, and openVideo keeps it so that this request survives.
     */
    public int mTargetState = STATE_IDLE;
    /**
     * createPlayer builds a player only for PLAYER_TYPE_IJK; it returns null for the other two
     * types.
     */
    public static final int PLAYER_TYPE_IJK = 0;
    public static final int PLAYER_TYPE_EXO = 1;
    public static final int PLAYER_TYPE_ANDROID_MEDIAPLAYER = 2;
    public RenderView mRenderView;
    public RenderView.SurfaceHolderHandle mSurfaceHolder = null;
    /**
     * Holds null whenever no player is open, because _stopPlayback and _release set it back to
     * null after releasing.
     */
    public IMediaPlayer mMediaPlayer = null;

    public Context mAppContext;//全局context,防止泄露
    public BaseRenderViewContainer mRenderViewContainer;//真正要渲染的交给了容器,唯一handle
    public int mVideoWidth;
    public int mVideoHeight;

    public int mSurfaceWidth;
    public int mSurfaceHeight;

    /**
     * Cleared to 0 by setVideoURI and by _refresh unless continueFromLastPlaced is true. _seekTo
     * stores a position here when the player cannot seek yet.
     */
    public long mSeekWhenPrepared;  //记录内部准备的进度，prepared之后会seek到该位置

    public long mPrepareStartTime = 0L;
    public long mPrepareEndTime = 0L;

    /**
     * Stamped with wall-clock milliseconds in _seekTo just before the seek is issued.
     */
    public long mSeekStartTime = 0L;
    public long mSeekEndTime = 0L;

    /**
     * isInPlaybackState accepts every state except ERROR, IDLE and PREPARING.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING_BUFFERING_START = 3;
    public static final int STATE_PLAYING_BUFFERING_END = 4;

    public static final int STATE_ACCURATE_SEEK_START = 5;
    public static final int STATE_ACCURATE_SEEK_COMPLETE = 6;

    public static final int STATE_PLAYING = 7;
    public static final int STATE_PAUSED = 8;
    public static final int STATE_PLAYBACK_COMPLETED = 9;

    /**
     * Sample aspect ratio and rotation are reused by callbackOnVideoSizeChanged and by
     * setRenderView when a new view is built.
     */
    public int mVideoSarNum;
    public int mVideoSarDen;
    public int mVideoRotationDegree;

    /**
     * When this is null, errors are never retried and go straight to callbackOnError.
     */
    public HXLLoadErrorHandlingPolicy mHXLLoadErrorHandlingPolicy;//加载出错时的重试策略
    /**
     * Read by callbackProgress to decide whether to queue the next tick; clearing it ends the
     * loop.
     */
    public boolean mPostProgress;//是否继续定时回调进度
    public List<HXLIjkOption> mHXLIjkOption;//外部设置的ijk选项
    /**
     * Interval between progress callbacks, and also the delay before the first one.
     */
    public static final long DELAY_MILLIS = 300L;//延迟毫秒

    //Callback and Listener
    public HXLMediaPlayerCallback mHXLMediaPlayerCallback;//播放器<=>app
    public boolean mHadSeekTouch = false;//拖动的触碰
    public long mCompletionRestartTime;

    public boolean enableLoopPlay = false;
    public HXLMediaPlayerOptions mOptions;

    //网络变化之后，重新播放
    public boolean retryWhenNetConnected = false;
    //是否外部控制音频焦点
    public boolean controlAudioFocusByOutside = false;
    //网络，用于监听网络变化
    public NetworkUtils.NetworkChangeListener2 mOnNetworkStatusChangedListener =
            new NetworkChangeHandler(BaseIjkPlayer.this);

    //事件监听器
    public IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new PlayerSizeListener(BaseIjkPlayer.this);
    /**
     * Each pair of fields holds two listeners: the first is attached to the player in openVideo,
     * and the second is the caller's own listener stored by the matching setter.
     */
    public IMediaPlayer.OnPreparedListener mPreparedListener = new PreparedListener(BaseIjkPlayer.this);
    public IMediaPlayer.OnPreparedListener mOnPreparedListener;

    public long COMPLETION_RESTART_TIME_DIFF = 2000L;
    public IMediaPlayer.OnCompletionListener mCompletionListener = new CompletionListener(BaseIjkPlayer.this);
    public IMediaPlayer.OnCompletionListener mOnCompletionListener;
    public IMediaPlayer.OnInfoListener mInfoListener = new PlayerInfoListener(BaseIjkPlayer.this);
    public IMediaPlayer.OnInfoListener mOnInfoListener;
    public IMediaPlayer.OnErrorListener mErrorListener = new PlayerErrorListener(BaseIjkPlayer.this);
    public IMediaPlayer.OnErrorListener mOnErrorListener;
    /**
     * Both are reset by cancelRetry. mRetryTimes counts the errors seen since the last reset.
     */
    public boolean isRetrying = false;//重试的标志
    public int mRetryTimes = 0;//重试次数
    public IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new PlayerBufferingListener(BaseIjkPlayer.this);
    public IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    public IMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new PlayerSeekListener(BaseIjkPlayer.this);
    /**
     * Reset to 0 each time openVideo creates a player.
     */
    public float mCurrentBufferPercentage;//缓冲区百分比
    public PlayerCallbacks.ProgressCallback mOnPlayProgressListener;//进度回调

    public RenderView.SurfaceCallback mSHCallback = new SurfaceCallbackAdapter(BaseIjkPlayer.this);
    public Uri mUri;
    public Map<String, String> mHeaders;
    /**
     * Holds one of the values 0 to 5 used by the scaling-mode mappings below. setRenderView
     * applies it to every new view.
     */
    public int mCurrentAspectRatio = 0;//屏幕比例

    /**
     * Null until setVolume is called, and then holds the last values even if no player existed at
     * the time.
     */
    public Float mVolumeLeft = null;
    public Float mVolumeRight = null;

    public int mCurrentPlayerType = PLAYER_TYPE_IJK;

    /**
     * Uses the looper of the thread that constructs this object, so progress and retry messages
     * are handled on that thread.
     */
    public Handler mHandler = new PlayerHandler(this, Looper.myLooper());


    /**
     * Moving to PLAYING or PREPARED restarts the progress timer, and moving to IDLE, PAUSED,
     * COMPLETED or ERROR stops it. The buffering and seek states leave the timer as it is.
     */
    public void setCurrentStateAndNotify(int currentState) {
        HXLPlayerLogger.debug(TAG + " --> setCurrentStateAndNotify() state:" + currentState);
        mCurrentState = currentState;
        switch (currentState) {
            case STATE_PLAYING:
            case STATE_PREPARED:
                startProgressTimer();
                break;
            case STATE_IDLE:
            case STATE_PAUSED:
            case STATE_PLAYBACK_COMPLETED:
            case STATE_ERROR:
                cancelProgressTimer();
                break;
            default:
                break;
        }
    }

    /**
     * With a policy set, each error raises mRetryTimes and schedules a refresh after
     * getRetryDelay(count) as long as the count stays within getMaxRetryCount(). For example, with
     * a maximum of 3, errors one to three each schedule a retry, and the fourth reaches
     * callbackOnError, which resets the count.
     */
    public final void dealOnErrorInternal(int what, int extra) {
        HXLPlayerLogger.debug(TAG + " -->dealOnErrorInternal() what:" + what + ",extra:" + extra);
        //判断是否开启了重试机制
        if (mHXLLoadErrorHandlingPolicy != null) {
            // The state is marked ERROR even while a retry is pending, so isInPlaybackState is
            // false until the refresh reopens the player.
            setCurrentStateAndNotify(STATE_ERROR);
            mTargetState = STATE_ERROR;
            isRetrying = true;
            mRetryTimes++;

            int maxRetryCount = mHXLLoadErrorHandlingPolicy.getMaxRetryCount();
            if (mRetryTimes <= maxRetryCount) {
                long retryDelayMillis = mHXLLoadErrorHandlingPolicy.getRetryDelay(mRetryTimes);
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(WHAT_REFRESH, retryDelayMillis);
                }
                return;
            }
        }

        /* Otherwise, pass it to the callback. */
        callbackOnError(what, extra);
    }

    /**
     * Pending retries are cancelled first, so a queued refresh cannot reopen the player after the
     * error has been reported to the caller.
     */
    private void callbackOnError(int what, int extra) {
        HXLPlayerLogger.debug(TAG + " -->callbackOnError() what:" + what + ",extra:" + extra);
        cancelRetry();
        setCurrentStateAndNotify(STATE_ERROR);
        mTargetState = STATE_ERROR;

        if (mOnErrorListener != null) {
            mOnErrorListener.onError(mMediaPlayer, what, extra);
        }
    }

    /**
     * Resetting the counter here means the next error after a success starts again at the first
     * retry.
     */
    public void cancelRetry() {
        HXLPlayerLogger.debug(TAG + "--> cancelRetry");
        isRetrying = false;
        mRetryTimes = 0;
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_REFRESH);
        }
    }

    /**
     * Does nothing until both dimensions are known. For 90 or 270 degree rotation the reported
     * size is swapped; for example, 1920x1080 at 90 degrees is reported as 1080x1920.
     */
    public final void callbackOnVideoSizeChanged() {
        if (mVideoWidth == 0 || mVideoHeight == 0) {
            HXLPlayerLogger.info(TAG + " callbackOnVideoSizeChanged mVideoWidth=" +
                    mVideoWidth + ",mVideoHeight=" + mVideoHeight);
            return;
        }

        int width = mVideoWidth;
        int height = mVideoHeight;

        //Swap width and height for rotated video
        if (mVideoRotationDegree == 90 || mVideoRotationDegree == 270) {
            int temp = height;
            height = width;
            width = temp;
        }
        if (mHXLMediaPlayerCallback != null) {
            mHXLMediaPlayerCallback.onVideoSizeChanged(width, height);
            mHXLMediaPlayerCallback.onSarChanged(mVideoSarNum, mVideoSarDen);
        }

    }

    /**
     * Clearing the flag as well as the queued message stops the loop even if callbackProgress is
     * already running.
     */
    private void cancelProgressTimer() {
        mPostProgress = false;
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_CALLBACK_PROGRESS);
        }
    }

    /**
     * Cancelling first keeps at most one progress message in the queue, so repeated state changes
     * do not speed up the ticks.
     */
    private void startProgressTimer() {

        cancelProgressTimer();
        mPostProgress = true;
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(WHAT_CALLBACK_PROGRESS, DELAY_MILLIS);
        }
    }

    /**
     * Reports only while the player is playing, but keeps queuing itself while mPostProgress is
     * true, so reports resume by themselves after buffering.
     */
    public final void callbackProgress() {

        if (isPlaying()) {
            mCurrentPosition = getCurrentPosition();
            mDuration = getDuration();
            // The position is clamped to the duration, so the reported percentage stays at or
            // below 100.
            if (mCurrentPosition > mDuration) {
                mCurrentPosition = mDuration;
            }
            long position = mCurrentPosition;
            long duration = mDuration;
            // Position 30000 and duration 120000 give 25.0. When mDuration is 0, the division is
            // skipped and the value is the position times 100.
            float bufferPercent = mDuration == 0 ?
                    1.0f * position * 100 :
                    1.0f * position * 100 / duration;

            if (mOnPlayProgressListener != null) {
                mOnPlayProgressListener.onProgress(position, duration, bufferPercent);
            }
        }

        if (!mPostProgress) {
            return;
        }

        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(WHAT_CALLBACK_PROGRESS, DELAY_MILLIS);
        }
    }

    /**
     * 初始化
     */
    public void initialize(Context context, HXLMediaPlayerOptions options) {
        // Keeping only the application context stops the player from holding on to an activity.
        mAppContext = context.getApplicationContext();
        mOptions = options;

        // Must run after mOptions is set, because initLog reads the logging settings from it.
        initBaseIjkPlayer();
    }

    private void initBaseIjkPlayer() {
        initLog();
        //start listen network state
        NetworkUtils.registerNetworkListener(mAppContext, mOnNetworkStatusChangedListener);

        mVideoWidth = 0;
        mVideoHeight = 0;

        setCurrentStateAndNotify(STATE_IDLE);
        mTargetState = STATE_IDLE;
    }

    /**
     * With no options, logging is turned off and no interceptor is installed.
     */
    private void initLog() {
        boolean isDebug = false;
        HXLPlayerLoggingInterceptor logInterceptor = null;

        if (mOptions != null) {
            isDebug = mOptions.isLoggingEnabled();
            logInterceptor = mOptions.getLoggingInterceptor();
        }
        HXLPlayerLogger.setEnabled(isDebug);
        HXLPlayerLogger.setTag("HXLIJKPlayer");
        HXLPlayerLogger.setInterceptor(logInterceptor);
    }

    /**
     * Fixed defaults are set first and outside options afterwards, so an outside option with the
     * same category and name is the one set last.
     */
    private void setIJKMediaPlayerOptions(IjkMediaPlayer mediaPlayer) {
        HXLPlayerLogger.debug(TAG + " --> setIJKMediaPlayerOptions()");
        if (mediaPlayer == null) {
            HXLPlayerLogger.error(TAG + " --> setIJKMediaPlayerOptions() ijkMediaPlayer is null !");
            return;
        }

        // Stops the player from starting by itself once prepared; start() and mTargetState decide
        // when playback begins.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "r", 29L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 0L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 3000L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 0L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        //connect timeout
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 30000000L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
        //avoid dns cache
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1L);
        //avoid dns cache
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_timeout", -1L);
        //disable http range
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");

        //加快解码速度
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);

        setIJKOptionFromOutside(mediaPlayer, mHXLIjkOption);
    }

    /**
     * A null or empty list leaves the defaults unchanged.
     */
    private void setIJKOptionFromOutside(IjkMediaPlayer ijkMediaPlayer, List<HXLIjkOption> optionList) {

        //ijk player outside option setting
        if (optionList != null && optionList.size() > 0) {
            for (HXLIjkOption ijkOption : optionList) {
                // value type 0 carries a long value, anything else a string value
                if (ijkOption.getValueType() == 0) {
                    ijkMediaPlayer.setOption(ijkOption.getKey(),
                            ijkOption.getName(), ijkOption.getIntValue());
                } else {
                    ijkMediaPlayer.setOption(ijkOption.getKey(),
                            ijkOption.getName(), ijkOption.getStringValue());
                }
            }
        }
    }


    /**
     * Step 1. Invoked by the external class to set the media address
     */
    public void setVideoPath(String videoPath) {
        // The string is only parsed here; nothing is opened until prepare or _refresh.
        setVideoURI(Uri.parse(videoPath));
    }

    /**
     * Setting a new source drops any pending seek, so the new media starts at 0. The public
     * overload passes null headers.
     */
    private void setVideoURI(Uri uri, Map<String, String> headers) {
        mUri = uri;
        mHeaders = headers;
        mSeekWhenPrepared = 0L;
    }

    public void setVideoURI(Uri uri) {
        setVideoURI(uri, null);
    }

    /**
     * The values are stored even without a player, so they remain available after a later
     * openVideo.
     */
    public void setVolume(float left, float right) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(left, right);
        }

        mVolumeLeft = left;
        mVolumeRight = right;
    }

    public int getAudioSessionId() {
        return 0;
    }

    /**
     * True once prepareAsync has completed, which covers prepared, buffering, seeking, playing,
     * paused and completed.
     */
    public boolean isInPlaybackState() {
        return (mMediaPlayer != null
                && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING);
    }

    /**
     * Step 2. Creates the player for the current uri and attaches the listeners and the surface.
     */
    public void openVideo() {
        // With no URI, it returns without touching the state or the audio focus.
        if (mUri == null) {
            return;
        }
        // we shouldn't clear the target state, because somebody might have
        // called start() previously
        _release(false);

        // Focus is requested with a null listener, so focus changes made by other apps are not
        // reported here.
        if (!controlAudioFocusByOutside) {
            AudioManager audioManager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }

        try {
            // Listeners are attached before the data source is set, so errors from the first load
            // are delivered to them.
            mMediaPlayer = createPlayer(mCurrentPlayerType);
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
            mCurrentBufferPercentage = 0;

            if (Build.VERSION.SDK_INT >= 14) {
                mMediaPlayer.setDataSource(mAppContext, mUri, mHeaders);
            } else {
                mMediaPlayer.setDataSource(mUri.toString());
            }

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // If a surface already exists it is bound now; otherwise the surface callback is
            // expected to bind it later.
            if (mSurfaceHolder != null) {
                bindSurfaceHolder(mMediaPlayer, mSurfaceHolder);
            }

        } catch (IOException ex) {
            HXLPlayerLogger.error(ex, TAG + " Unable to open content: " + mUri);
            setCurrentStateAndNotify(STATE_ERROR);
            mTargetState = STATE_ERROR;
            mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException ex) {
            HXLPlayerLogger.error(ex, TAG + " Unable to open content: " + mUri);
            setCurrentStateAndNotify(STATE_ERROR);
            mTargetState = STATE_ERROR;
            mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * A null holder detaches the display, so the player keeps decoding with no output.
     */
    public final void bindSurfaceHolder(IMediaPlayer mp, RenderView.SurfaceHolderHandle holder) {
        if (mp == null) {
            return;
        }
        if (holder == null) {
            mp.setDisplay(null);
            return;
        }

        holder.bindToMediaPlayer(mp);
    }

    /**
     * Returns null when no URI is set or the type is not IJK. The native log level is set for the
     * whole process and follows the logging option each time a player is built.
     */
    public IMediaPlayer createPlayer(int playerType) {
        IMediaPlayer mediaPlayer = null;

        if (playerType == PLAYER_TYPE_IJK) {
            IjkMediaPlayer ijkMediaPlayer = null;

            if (mUri != null) {
                ijkMediaPlayer = new IjkMediaPlayer();
                setIJKMediaPlayerOptions(ijkMediaPlayer);

                boolean loggingEnabled = false;
                if (mOptions != null) {
                    loggingEnabled = mOptions.isLoggingEnabled();
                }

                if (loggingEnabled) {
                    IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
                } else {
                    IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT);
                }

            }
            mediaPlayer = ijkMediaPlayer;
        }

        return mediaPlayer;
    }

    /**
     * Detaches the player's surface from the old view and removes the callback before switching
     * views. A null argument leaves no view attached.
     */
    private void setRenderView(RenderView mRenderView) {
        if (this.mRenderView != null) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
                mMediaPlayer.setSurface(null);
            }

            this.mRenderView.removeRenderCallback(mSHCallback);
            this.mRenderView = null;
        }

        if (mRenderView == null) {
            return;
        }

        this.mRenderView = mRenderView;

        mRenderView.setAspectRatio(mCurrentAspectRatio);

        /**
         * define player params
         */
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
        }
        if (mVideoSarNum > 0 && mVideoSarDen > 0) {
            mRenderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
        }

        if (mRenderView != null && mRenderView instanceof View) {
            if (mRenderViewContainer != null) {
                mRenderViewContainer.replaceRenderView((View) mRenderView);
            }
        }

        // The callback is registered after the view is set up and placed in the container, so
        // surface events see a fully configured view.
        mRenderView.addRenderCallback(mSHCallback);
        mRenderView.setVideoRotation(mVideoRotationDegree);
    }

    /**
     * Passing the container that is already bound returns early, so _refresh clears the field
     * first to force a new render view.
     */
    public void bindRenderView(BaseRenderViewContainer renderViewContainer) {
        if (renderViewContainer == null) {
            HXLPlayerLogger.info(TAG + " --> bindRenderView() renderViewContainer is null !");
            mRenderViewContainer = null;
            return;
        }

        if (renderViewContainer == mRenderViewContainer) {
            HXLPlayerLogger.info(TAG + " --> bindRenderView() renderViewContainer equals mRenderViewContainer!");
            return;
        }

        mRenderViewContainer = renderViewContainer;
        setRenderView(createRender(mAppContext, renderViewContainer.getRenderType()));
    }

    /**
     * Mode 1 builds a SurfaceRenderView and mode 2 a TextureRenderView; any other value logs an
     * error and returns null, which leaves setRenderView with no view.
     */
    public RenderView createRender(Context appContext, int renderMode) {
        RenderView renderView = null;
        switch (renderMode) {
            case 1: {
                SurfaceRenderView surfaceRenderView = new SurfaceRenderView(appContext);
                renderView = surfaceRenderView;
                break;
            }
            case 2: {
                TextureRenderView textureRenderView = new TextureRenderView(appContext);
                renderView = textureRenderView;
                // A texture view is bound to an existing player at once and given its current
                // size, sample ratio and aspect mode.
                if (mMediaPlayer != null) {
                    textureRenderView.getSurfaceHolder().bindToMediaPlayer(mMediaPlayer);
                    textureRenderView.setVideoSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
                    textureRenderView.setVideoSampleAspectRatio(mMediaPlayer.getVideoSarNum(), mMediaPlayer.getVideoSarDen());
                    textureRenderView.setAspectRatio(mCurrentAspectRatio);
                }
                break;
            }
            default: {
                Log.e(TAG, String.format(Locale.getDefault(), "invalid render %d\n", renderMode));
                break;
            }
        }
        return renderView;
    }

    public void setOnPlayProgressListener(PlayerCallbacks.ProgressCallback onPlayProgressListener) {
        mOnPlayProgressListener = onPlayProgressListener;
    }

    /**
     * While the user drags the seek bar, progress reports stop so they do not move the bar under
     * the finger; releasing restarts them.
     */
    public void setHadSeekTouch(boolean hadSeekTouch) {
        mHadSeekTouch = hadSeekTouch;

        if (mHadSeekTouch) {
            cancelProgressTimer();
        } else {
            startProgressTimer();
        }
    }

    /**
     * Only the display is detached; the player keeps its state and is not released.
     */
    public void releaseWithoutStop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }

    public void deselectTrack(int track) {
        PlayerHelper.deselectTrack(mMediaPlayer, track);
    }

    public int getSelectedTrack(int trackType) {
        return PlayerHelper.getSelectedTrack(mMediaPlayer, trackType);
    }

    public void selectTrack(int track) {
        PlayerHelper.selectTrack(mMediaPlayer, track);
    }

    /**
     * Converts the stored render aspect ratio into the public scaling-mode value.
     */
    public int getCurrentScalingMode() {
        return getHXLScalingMode(mCurrentAspectRatio);
    }

    // the render view aspect ratios and the scaling modes share the values 0..5
    public static int getHXLScalingMode(int currentMode) {
        int currentScalingMode;

        // Values 1 to 5 map to themselves and anything else maps to 0; for example, 7 or -1 both
        // become 0.
        switch (currentMode) {
            case 1:
                currentScalingMode = 1;
                break;
            case 2:
                currentScalingMode = 2;
                break;
            case 3:
                currentScalingMode = 3;
                break;
            case 4:
                currentScalingMode = 4;
                break;
            case 5:
                currentScalingMode = 5;
                break;
            default:
                currentScalingMode = 0;
                break;
        }

        return currentScalingMode;
    }

    /**
     * The mode is stored even without a view, so setRenderView applies it when a view is built
     * later.
     */
    public void setScalingMode(int currentScalingMode) {
        int currentMode = getRenderViewScalingMode(currentScalingMode);
        if (mRenderView != null) {
            mRenderView.setAspectRatio(currentMode);
        }
        mCurrentAspectRatio = currentMode;
    }

    public static int getRenderViewScalingMode(int currentScalingMode) {
        int currentMode;
        switch (currentScalingMode) {
            case 1:
                currentMode = 1;
                break;
            case 2:
                currentMode = 2;
                break;
            case 3:
                currentMode = 3;
                break;
            case 4:
                currentMode = 4;
                break;
            case 5:
                currentMode = 5;
                break;
            default:
                currentMode = 0;
                break;
        }

        return currentMode;
    }

    /**
     * Prepares without starting. It goes through a full refresh, so any existing player is torn
     * down first.
     */
    public void prepare() {
        if (mUri == null) {
            HXLPlayerLogger.info(TAG + " --> prepare() must invoke setVideoPath first !");
            return;
        }
        _refresh(false);
    }

    /**
     * 开始播放接口
     */
    public void start() {
        // Before preparation finishes, only the target state is recorded.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            HXLPlayerLogger.info(TAG + " start");

            // mHandler is used here without the null check found in the other methods.
            mHandler.postDelayed(new StopStateTask(this), 100L);
        }
        mTargetState = STATE_PLAYING;
    }

    /**
     * The target becomes PAUSED whenever a player exists, even if it was not playing.
     */
    public void _pause() {
        if (mMediaPlayer != null) {
            if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                setCurrentStateAndNotify(STATE_PAUSED);
            }
            mTargetState = STATE_PAUSED;
        }
    }

    public void _refresh() {
        _refresh(true);
    }

    public void _refresh(boolean autoStart) {
        _refresh(autoStart, false);
    }

    /**
     * @param autoStart              : if True then start playing after refresh ; default True
     * @param continueFromLastPlaced : if True then continue to play from last placed ; default False
     */
    public void _refresh(boolean autoStart, boolean continueFromLastPlaced) {
        _refresh(autoStart, continueFromLastPlaced, true);
    }

    /**
     * isByUser is passed to _release as its cleartargetstate argument.
     */
    public void _refresh(boolean autoStart, boolean continueFromLastPlaced, boolean isByUser) {
        if (mUri == null) {
            HXLPlayerLogger.info(TAG + " --> refresh() must invoke setVideoPath first !");
            return;
        }
        if (!continueFromLastPlaced) {
            mSeekWhenPrepared = 0L;
        }
        // Step1. Release player
        _stopPlayback();
        _release(isByUser);

        // Step2. Swap RenderContainer and RenderView
        BaseRenderViewContainer renderViewContainer = mRenderViewContainer;
        mRenderViewContainer = null;

        // Step3. ReBind RenderView
        bindRenderView(renderViewContainer);

        // Step4. Open video
        openVideo();

        // mMediaPlayer is null when openVideo returns early without a URI, and then no prepare is
        // issued.
        if (mMediaPlayer != null) {
            mMediaPlayer.prepareAsync();
            setCurrentStateAndNotify(STATE_PREPARING);
        }

        // Step5. Attempt to auto start player
        if (autoStart) {
            start();
        }
    }

    /**
     * 停止播放接口
     */
    public void _stopPlayback() {
        // Stops before releasing and resets both states to IDLE. Audio focus is given up here
        // unconditionally.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;

            int nextState = STATE_IDLE;
            setCurrentStateAndNotify(nextState);
            mTargetState = nextState;

            AudioManager audioManager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * @param cleartargetstate if true the target state is reset to idle too
     */
    public void _release(boolean cleartargetstate) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;

            setCurrentStateAndNotify(STATE_IDLE);
            if (cleartargetstate) {
                mTargetState = STATE_IDLE;
            }

            if (!controlAudioFocusByOutside) {
                AudioManager am = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
                am.abandonAudioFocus(null);
            }

        }

        cancelProgressTimer();
    }

    /**
     * Calls _release(true) first, then drops the render view, container and options and removes
     * the logging interceptor.
     */
    public void _releaseAll() {
        _release(true);
        mRenderView = null;
        //drop current mRenderViewContainer
        mRenderViewContainer = null;

        mOptions = null;

        HXLPlayerLogger.setInterceptor(null);

        //stop listen network state
        NetworkUtils.notifyCurrentState(mAppContext, mOnNetworkStatusChangedListener);
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /**
     * Returns -1 when no player exists, and the player's own value otherwise.
     */
    public long getDuration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }

        return -1;
    }

    public long getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * When the player can seek, the seek runs at once and the pending position is cleared.
     * Otherwise the position is kept; for example, 5000 during PREPARING leaves mSeekWhenPrepared
     * at 5000.
     */
    public void _seekTo(long msec) {
        if (isInPlaybackState()) {
            mSeekStartTime = System.currentTimeMillis();
            mMediaPlayer.seekTo(msec);
            HXLPlayerLogger.info(TAG + " _seekTo msec=" + msec);
            msec = 0;
        }
        mSeekWhenPrepared = msec;
    }

    /**
     * Only stores the flag.
     */
    public void _setRetryWhenNetConnected(boolean retryWhenNetConnected) {
        this.retryWhenNetConnected = retryWhenNetConnected;
    }

    /**
     * When true, openVideo skips the focus request and _release skips giving focus up.
     */
    public void controlAudioFocusByOutside(boolean controlAudioFocusByOutside) {
        this.controlAudioFocusByOutside = controlAudioFocusByOutside;
    }

    /**
     * Returns 0 with no player, even if an older value is still stored.
     */
    public float getBufferPercentage() {
        if (mMediaPlayer != null) {
            return mCurrentBufferPercentage;
        }
        return 0;
    }

    public void setEnableLoopPlay(boolean enableLoopPlay) {
        this.enableLoopPlay = enableLoopPlay;
    }

    /**
     * Read in setIJKMediaPlayerOptions, so a new list takes effect at the next openVideo.
     */
    public void setHXLIjkOption(List<HXLIjkOption> hxlIjkOption) {
        mHXLIjkOption = hxlIjkOption;
    }

    /**
     * Setting null turns retries off for errors that occur afterwards.
     */
    public void setLoadErrorHandlingPolicy(HXLLoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        mHXLLoadErrorHandlingPolicy = loadErrorHandlingPolicy;
    }

    public void setMediaPlayerCallback(HXLMediaPlayerCallback mediaPlayerCallback) {
        mHXLMediaPlayerCallback = mediaPlayerCallback;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
        mOnBufferingUpdateListener = onBufferingUpdateListener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener onCompletionListener) {
        mOnCompletionListener = onCompletionListener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener onInfoListener) {
        mOnInfoListener = onInfoListener;
    }

    /**
     * Stores the caller's listener. The listener attached to the player is mPreparedListener.
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener) {
        mOnPreparedListener = onPreparedListener;
    }
}
