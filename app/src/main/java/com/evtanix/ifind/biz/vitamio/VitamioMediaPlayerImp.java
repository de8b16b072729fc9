/*
 * Adapts a Vitamio MediaPlayer to BasePlayerImp, using the integer state kept by the base class.
 * setConfig stores the URL, headers and options, and opens the URL at once if playback is
 * immediate. play, pause and stop then move between states. openUrl first discards any existing
 * player, builds a new one wired to the listener fields, starts asynchronous preparation and posts
 * a 20-second TimeOutRunnable on the handler. The overridden setState removes that runnable
 * whenever the state becomes anything but 3, so the timeout acts only if preparation never
 * completes.
 */
package com.evtanix.ifind.biz.vitamio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evtanix.ifind.biz.media.player.BasePlayerImp;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;
import java.util.Map;

/**
 * vitamio的player实现
 */
public class VitamioMediaPlayerImp extends BasePlayerImp<Context> {
    private static final String TAG = "VitamioMediaPlayerImp";
    // player states: 0 idle, 1 playing, 2 paused, 3 preparing, 4 prepared
    private MediaPlayer player;
    private Map<String, String> headers;
    private boolean playImmediately = true;
    private boolean playScreenOn;
    private boolean hardwareDecoder;
    private long bufferSize;
    /**
     * Milliseconds from starting preparation to the timeout check: with 20000 the player has 20
     * seconds to reach state 4 before handleTimeout runs.
     */
    private final int timeoutMs = 20000;
    /**
     * Created on the first open and reused afterwards, so setState and the next openUrl can remove
     * the same callback from the handler.
     */
    private TimeOutRunnable timeOutRunnable;


    /**
     * Notifies the outer listener first, then sets state 4, which also cancels the pending timeout
     * through setState. When playImmediately is true, it goes straight on to state 1 and starts
     * playback.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (getOnPreparedListener() != null) {
                getOnPreparedListener().onPrepared();
            }
            setState(4);
            if (playImmediately) {
                setState(1);
                player.start();
            }
        }
    };

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            setState(0);
            if (getOnCompletionListener() != null) {
                getOnCompletionListener().onComplete();
            }
        }
    };

    /**
     * Returns to state 0, which cancels the timeout, and forwards only the what code; extra is
     * dropped. openUrl also calls this field directly for its own failures, passing
     * MEDIA_ERROR_UNKNOWN.
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            setState(0);
            if (getOnErrorListener() != null) {
                getOnErrorListener().onError(what);
            }
            return true;
        }
    };

    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (getOnBufferingUpdateListener() != null) {
                getOnBufferingUpdateListener().onBufferingUpdate(percent);
            }
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * construction must happen on a thread that has one.
     */
    private Handler handler = new Handler();

    public VitamioMediaPlayerImp(Context context) {
        super(context);
    }

    private boolean hasPlayer() {
        return player != null;
    }

    private void openUrl(boolean play) {
        Log.i(TAG, "openUrl: ");
        // Any previous player is stopped and released before a new one is made, so each open
        // starts from state 0.
        resetPlayer();
        String url = getUrl();
        // An empty URL goes through the error path with player already null, and the state stays 0
        // from the reset.
        if (TextUtils.isEmpty(url)) {
            if (errorListener != null) {
                errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            Log.e(TAG, "openUrl url is null");
            return;
        }
        player = createPlayer();
        try {
            player.setDataSource(getContext(), Uri.parse(url), headers);
            player.setScreenOnWhilePlaying(playScreenOn);
            player.prepareAsync();
            // State 3 is set only after prepareAsync returns. setState(3) does not cancel
            // callbacks, so the timeout posted below stays queued.
            setState(3);
            // Removing the reused runnable before reposting leaves at most one pending timeout
            // when openUrl runs again while one is still queued.
            if (timeOutRunnable == null) {
                timeOutRunnable = new TimeOutRunnable(this);
            } else {
                handler.removeCallbacks(timeOutRunnable);
            }
            handler.postDelayed(timeOutRunnable, timeoutMs);
            playImmediately = play;
        } catch (IOException e) {
            setState(0);
            if (errorListener != null) {
                errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        } catch (IllegalArgumentException e) {
            setState(0);
            if (errorListener != null) {
                errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * Runs stop, reset and release in that order before dropping the reference. Setting state 0
     * then cancels any queued timeout. Without a player it does nothing, so a second call has no
     * effect.
     */
    private void resetPlayer() {
        if (hasPlayer()) {
            player.stop();
            player.reset();
            player.release();
            player = null;
            setState(0);
        }
    }

    /**
     * Assigns the field as well as returning it. A buffer size of 0 or less keeps the library
     * default. The listener fields are read at this moment, so the player gets whatever they hold
     * now.
     */
    private MediaPlayer createPlayer() {
        player = new MediaPlayer(getContext(), hardwareDecoder);
        if (bufferSize > 0) {
            player.setBufferSize(bufferSize);
        }
        player.setOnPreparedListener(preparedListener);
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        player.setOnBufferingUpdateListener(bufferingUpdateListener);
        return player;
    }

    @Override
    public void clearListeners() {
        preparedListener = null;
        completionListener = null;
        errorListener = null;
    }

    @Override
    public void destroy() {
        Log.i(TAG, "destroy: ");
        resetPlayer();
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // do nothing

    }

    /**
     * Remembered for players built later, and applied at once to a current player.
     */
    @Override
    public void setBufferSize(long bufSize) {
        bufferSize = bufSize;
        if (hasPlayer()) {
            player.setBufferSize(bufSize);
        }
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 without a player; the cast narrows the long position to int.
        return hasPlayer() ? (int) player.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return hasPlayer() ? (int) player.getDuration() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (hasPlayer()) {
            player.seekTo(msec);
        }
    }

    @Override
    public boolean isPlaying() {
        Log.i(TAG, "isPlaying: ");

        // All three must hold: state 1, a live player, and the player itself reporting playback.
        // Paused or preparing states therefore give false.
        return getState() == 1 && hasPlayer() && player.isPlaying();
    }

    @Override
    public void setConfig(Map<String, Object> config) {
        Log.i(TAG, "initialize: ");

        // Keys missing from the map keep their earlier values. Each value must have the exact
        // boxed type cast here: config_buffer_size must be a Long, and an Integer would throw
        // ClassCastException. config_url may be any object, since it is converted with toString.
        // With config_play_immediately false, nothing opens until play() is called in state 0.
        if (config != null) {
            if (config.containsKey("config_url")) {
                setUrl(config.get("config_url").toString());
            }
            if (config.containsKey("config_headers")) {
                headers = (Map<String, String>) config.get("config_headers");
            }
            if (config.containsKey("config_play_immediately")) {
                playImmediately = (Boolean) config.get("config_play_immediately");
            }

            if (config.containsKey("config_play_screen_on")) {
                playScreenOn = (Boolean) config.get("config_play_screen_on");
            }
            if (config.containsKey("config_hardware_decoder")) {
                hardwareDecoder = (Boolean) config.get("config_hardware_decoder");
            }

            if (config.containsKey("config_buffer_size")) {
                bufferSize = (Long) config.get("config_buffer_size");
            }
            if (playImmediately) {
                openUrl(true);
            }
        }
    }

    @Override
    public void setParameter(int action, Object ext) {

    }

    @Override
    public void pause() {
        Log.i(TAG, "pause: ");
        // Only state 1 pauses; in states 0, 2, 3 and 4 the call has no effect.
        if (getState() == 1) {
            player.pause();
            setState(2);
        }
    }

    @Override
    public void play() {
        Log.i(TAG, "play: ");
        // From state 0 a fresh player is opened and started once prepared. From 2 or 4 the
        // existing player resumes. In 1 or 3 nothing happens.
        if (getState() == 0) {
            openUrl(true);
        } else if (getState() == 2 || getState() == 4) {
            setState(1);

            player.start();
        }
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop: ");
        resetPlayer();
    }

    @Override
    public void releaseResources() {
        // Releases and clears the reference and the state, so hasPlayer() is false
        // afterwards.
        if (player != null) {
            player.release();
            player = null;
            setState(0);
        }
    }

    @Override
    public void setState(int state) {
        // Every state change passes through here, so onPrepared's setState(4) or resetPlayer's
        // setState(0) keeps handleTimeout from running.
        super.setState(state);
        // leaving the preparing state cancels the pending timeout
        if (state != 3 && timeOutRunnable != null) {
            handler.removeCallbacks(timeOutRunnable);
        }
    }
}
