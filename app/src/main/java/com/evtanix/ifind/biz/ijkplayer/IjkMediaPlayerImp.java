/*
 * Wraps an IjkMediaPlayer behind the BasePlayerImp interface and keeps an integer state in the
 * base class (0 stopped, 1 playing, 2 paused, 3 preparing, 4 prepared). setConfig stores the url,
 * headers and flags, then opens the stream. openUrlAt releases any old player, builds a new one
 * with fixed options and listeners, starts asynchronous preparation and arms a 20-second timeout
 * on a Handler. The prepared, completion and error listeners change the state and forward to the
 * base class's listeners, while play, pause and seekTo act only in the states they check. setState
 * cancels the pending timeout whenever the state leaves preparing.
 */
package com.evtanix.ifind.biz.ijkplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evtanix.ifind.biz.media.player.BasePlayerImp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * IJK流媒体播放器
 */
public class IjkMediaPlayerImp extends BasePlayerImp<Context> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "IjkMediaPlayerImp";
    //open的url地址
    private String url;
    //open的url参数
    private Map<String, String> headers;
    /**
     * Defaults to true. It is overwritten by setConfig and by each successful openUrlAt, so the
     * prepared listener autostarts according to the latest open request.
     */
    private boolean playImmediately = true;
    /**
     * Zero or negative means no max-buffer-size option is applied when a player is opened.
     */
    private long bufferSize;
    //播放器实例IjkMediaPlayer
    private IjkMediaPlayer mediaPlayer;
    //是否保持屏幕常亮
    private boolean keepScreenOn;
    //是否需要开启硬解码
    private boolean useHardwareDecoder;
    /**
     * Created on the first open and then reused; it refers to this instance only through a weak
     * reference.
     */
    private TimeOutRunnable timeOutRunnable;
    /**
     * Preparation timeout: 20 * 1000 = 20000 ms after prepareAsync.
     */
    private final int timeOutMillis = 20 * 1000;
    /**
     * Created with no Looper argument, so it binds to the constructing thread's Looper, and
     * timeouts run on that thread.
     */
    private Handler handler;

    public IjkMediaPlayerImp(Context context) {
        super(context);
        handler = new Handler();
    }

    @Override
    public void clearListeners() {

    }

    @Override
    public void setConfig(Map<String, Object> config) {
        // When the proxy result reports isSupported, the method returns at once and its own body
        // is skipped; the same guard opens every method below.
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 62082, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "initialize:");
        // A null config does nothing, not even an open. Values are cast directly, so a key holding
        // the wrong type throws ClassCastException; for example, an Integer under
        // config_buffer_size fails the long cast.
        if (null != config) {
            if (config.containsKey("config_url")) {
                url = config.get("config_url").toString();
            }
            if (config.containsKey("config_headers")) {
                headers = (Map<String, String>) config.get("config_headers");
            }
            if (config.containsKey("config_play_immediately")) {
                playImmediately = (boolean) config.get("config_play_immediately");
            }
            if (config.containsKey("config_play_screen_on")) {
                keepScreenOn = (boolean) config.get("config_play_screen_on");
            }
            if (config.containsKey("config_hardware_decoder")) {
                useHardwareDecoder = (boolean) config.get("config_hardware_decoder");
            }
            if (config.containsKey("config_buffer_size")) {
                bufferSize = (long) config.get("config_buffer_size");
            }
            // Defaults to 0, so without start_position the stream opens from the beginning.
            int startPosition = 0;
            if (config.containsKey("start_position")) {
                startPosition = (int) config.get("start_position");
            }
            // Opens even when config_url was absent, using whatever url is already stored; an
            // empty url ends in error code 1.
            openUrlAt(playImmediately, startPosition);
        }
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62085, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "pause:");
        // 1: 播放中, 2: 已暂停
        if (getState() == 1) {
            mediaPlayer.pause();
            setState(2);
        }
    }

    @Override
    public void play() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62084, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "play:");
        // 0: 已停止, 2: 已暂停, 4: 已准备
        if (getState() == 0) {
            openUrl(true);
        } else if (getState() == 2 || getState() == 4) {
            setState(1);
            mediaPlayer.start();
        }
    }

    @Override
    public void setParameter(int action, Object ext) {

    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62087, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "destroy:");
        releasePlayer();
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (PatchProxy.proxy(new Object[]{new Float(speed)}, this, changeQuickRedirect, false, 62092, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The speed is not stored, so only a player that already exists receives it.
        if (hasPlayer()) {
            mediaPlayer.setSpeed(speed);
        }
    }

    @Override
    public void setBufferSize(long bufferSize) {
        if (PatchProxy.proxy(new Object[]{new Long(bufferSize)}, this, changeQuickRedirect, false, 62093, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored first so openUrlAt can reapply it to the next player; an existing player also
        // gets it now.
        this.bufferSize = bufferSize;
        if (hasPlayer()) {
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", bufferSize);
        }
    }

    @Override
    public int getCurrentPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62091, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Log.i("Player:IjkMediaPImp", "getCurrentPosition, state" + getState());
        if (hasPlayer()) {
            // The player's long position is narrowed to int milliseconds; without a player the
            // result is 0.
            return (int) mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62090, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (hasPlayer()) {
            return (int) mediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public void seekTo(int msec) {
        if (PatchProxy.proxy(new Object[]{new Integer(msec)}, this, changeQuickRedirect, false, 62088, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When stopped, the seek reopens the stream with autostart and starts at msec through
        // seek-at-start. Otherwise an existing player seeks directly, and with no player nothing
        // happens.
        if (getState() == 0) {
            openUrlAt(true, msec);
            return;
        }
        if (hasPlayer()) {
            mediaPlayer.seekTo(msec);
        }
    }

    @Override
    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62089, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.i(TAG, "isPlaying:");
        // Both the tracked state 1 and the native player must agree, so a paused or preparing
        // player reports false.
        if (getState() == 1 && hasPlayer()) {
            return mediaPlayer.isPlaying();
        }
        return false;

    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62086, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "stop:");
        // Releases and nulls the player and sets state 0; play or seekTo then reopen from the
        // stored url.
        releasePlayer();
    }

    @Override
    public void releaseResources() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62094, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Releases the native player but, unlike releasePlayer, keeps the reference and the state.
        if (hasPlayer()) {
            mediaPlayer.release();
        }
    }

    @Override
    public void setState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 62083, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The base state is updated first. Any pending timeout is then removed for every state
        // except 3, so reaching prepared, playing or stopped disarms it.
        super.setState(state);
        if (state != 3) {// 非准备状态移除超时监听
            if (timeOutRunnable != null) {
                handler.removeCallbacks(timeOutRunnable);
            }
        }
    }

    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            if (PatchProxy.proxy(new Object[]{iMediaPlayer}, this, changeQuickRedirect, false, 62100, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }
            // State 4 is set before the prepared callback, so the callback sees prepared. With
            // playImmediately the state then becomes 1 and start is called.
            setState(4);
            if (getOnPreparedListener() != null) {
                getOnPreparedListener().onPrepared();
            }
            if (playImmediately) {
                setState(1);
                mediaPlayer.start();
            }
        }
    };
    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            if (PatchProxy.proxy(new Object[]{iMediaPlayer}, this, changeQuickRedirect, false, 62101, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }
            // Completion marks stopped (0) but leaves the player allocated; a later play reopens
            // from position 0.
            setState(0);
            if (getOnCompletionListener() != null) {
                getOnCompletionListener().onComplete();
            }
        }
    };
    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{iMediaPlayer, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 62102, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Errors always mark stopped and forward only the what code. Returning true reports
            // the error as handled.
            setState(0);
            if (getOnErrorListener() != null) {
                getOnErrorListener().onError(what);
            }

            return true;
        }
    };
    private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            if (PatchProxy.proxy(new Object[]{iMediaPlayer, new Integer(percent)}, this, changeQuickRedirect, false, 62103, new Class[]{IMediaPlayer.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (getOnBufferingUpdateListener() != null) {
                getOnBufferingUpdateListener().onBufferingUpdate(percent);
            }
        }
    };

    private boolean hasPlayer() {
        return mediaPlayer != null;
    }

    private void openUrl(boolean playImmediately) {
        if (PatchProxy.proxy(new Object[]{new Byte(playImmediately ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 62097, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Always opens at position 0.
        openUrlAt(playImmediately, 0);
    }

    private void openUrlAt(boolean playImmediately, int playPosition) {
        if (PatchProxy.proxy(new Object[]{new Byte(playImmediately ? (byte) 1 : (byte) 0), new Integer(playPosition)}, this, changeQuickRedirect, false, 62098, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "openUrl:");
        // The old player is torn down first, so each open starts with a fresh instance.
        releasePlayer();

        // With an empty url the error path runs with code 1 and the field as left by
        // releasePlayer, normally null.
        if (TextUtils.isEmpty(url)) {
            errorListener.onError(mediaPlayer, 1, 0);
            Log.e(TAG, "openUrl: url is null");
            return;
        }

        // createPlayer also assigns the field. The options below are set before prepareAsync, so
        // this preparation uses them.
        mediaPlayer = createPlayer();
        //设置播放起始位置
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "seek-at-start", playPosition);
        // seek-at-start takes the start offset (0 from openUrl, msec from seekTo), and
        // start-on-prepared mirrors playImmediately as 1 or 0.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", playImmediately ? 1 : 0);
        // 硬解码
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", useHardwareDecoder ? 1 : 0);
        // Reapplies a positive stored buffer size through setBufferSize, which writes
        // max-buffer-size to the new player.
        if (bufferSize > 0) {
            setBufferSize(bufferSize);
        }
        try {
            //网络地址播放
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            // 屏幕常亮
            mediaPlayer.setScreenOnWhilePlaying(keepScreenOn);
            mediaPlayer.prepareAsync(); //异步解析
            // State 3 is set after prepareAsync. The timeout is armed only on this success path
            // and replaces any pending one, so one 20000 ms timer is queued.
            setState(3);
            //超时监听 ;准备刷新 移除之前的监听
            if (null == timeOutRunnable) {
                timeOutRunnable = new TimeOutRunnable(this);
            } else {
                handler.removeCallbacks(timeOutRunnable);
            }
            handler.postDelayed(timeOutRunnable, timeOutMillis);
            // Stored only on success, so the prepared listener autostarts according to this
            // request.
            this.playImmediately = playImmediately;
        } catch (IOException e) {
            setState(0);
            errorListener.onError(mediaPlayer, 1, 0);
        } catch (IllegalArgumentException e) {
            setState(0);
            errorListener.onError(mediaPlayer, 0, 0);
        } catch (UnsatisfiedLinkError e) {
            setState(0);
            errorListener.onError(mediaPlayer, 1, 0);
        }
    }

    @Override
    public void handleTimeout() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62096, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (errorListener != null) {
            Log.i(TAG, "onTimeOut");
            // stop releases the player, but releasePlayer sets state 0 only when release succeeds,
            // so the explicit setState(0) makes sure the state is stopped before error code 1 is
            // reported.
            stop();
            setState(0);
            errorListener.onError(mediaPlayer, 1, 0);
        }
    }

    private void releasePlayer() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62095, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The steps run as stop, reset, release, null, then state 0. If any step throws
        // IllegalStateException, the rest are skipped and the reference and state stay as they
        // were.
        if (hasPlayer()) {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                setState(0);
            } catch (IllegalStateException e) {

            }

        }

    }

    /**
     * Builds a player with accurate seek, reconnect, soundtouch and the probe and analyze limits
     * below, then attaches this object's four listeners. It also stores the player in the field
     * before returning it.
     */
    private IjkMediaPlayer createPlayer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62099, new Class[0], IjkMediaPlayer.class);
        if (result.isSupported) {
            return (IjkMediaPlayer) result.result;
        }
        mediaPlayer = new IjkMediaPlayer();

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
        // 变速时是否改变音调
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240L);
        mediaPlayer.setOnPreparedListener(this.preparedListener);
        mediaPlayer.setOnCompletionListener(this.completionListener);
        mediaPlayer.setOnErrorListener(this.errorListener);
        mediaPlayer.setOnBufferingUpdateListener(this.bufferingUpdateListener);
        return mediaPlayer;
    }

}
