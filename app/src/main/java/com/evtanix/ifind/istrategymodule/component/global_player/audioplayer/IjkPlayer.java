/*
 * Wraps one IjkMediaPlayer per source and forwards its callbacks to IPlayer listeners.
 * setDataSource releases any previous player, builds a new one with the current speed and prepares
 * it asynchronously. The prepared flag gates every call that needs a prepared player, and
 * playWhenPrepared carries a play request made before preparation ends. stop() sends the player
 * back into preparation, so a later play() starts once that finishes. Buffering callbacks keep the
 * percent that getBufferedPosition uses.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.audioplayer;

import android.content.Context;

import com.evtanix.ifind.biz.media.player.IPlayer;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Audio player on ijkplayer, which also plays at other speeds: a source is prepared
 * asynchronously, seeks to its start position and starts once prepared when asked to.
 */
public class IjkPlayer {

    private final Context context;
    private IjkMediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playWhenPrepared;
    /**
     * Kept so a speed set before any source applies to each new player.
     */
    private float speed = 1.0f;
    /**
     * Last percent from the buffering callback; reset to 0 on release.
     */
    private int bufferedPercent;
    private IPlayer.OnPreparedListener preparedListener;
    private IPlayer.OnErrorListener errorListener;
    private IPlayer.OnCompletionListener completionListener;
    private IPlayer.OnBufferingUpdateListener bufferingUpdateListener;

    public IjkPlayer(Context context) {
        this.context = context;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnBufferingUpdateListener(IPlayer.OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setDataSource(String url, boolean playImmediately, int startPosition) {
        // Releasing first ensures the old player and its callbacks stop before the new one is
        // built.
        release();
        playWhenPrepared = playImmediately;
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setSpeed(speed);
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            // The captured startPosition is applied on every prepare, including the one that
            // follows stop().
            if (startPosition > 0) {
                mediaPlayer.seekTo(startPosition);
            }
            // A play() or pause() made during preparation has already updated this flag.
            if (playWhenPrepared) {
                mediaPlayer.start();
            }
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onError(what);
            // Returning true marks the error as handled by this wrapper.
            return true;
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onComplete();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            bufferedPercent = percent;
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(percent);
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A source that cannot be set or prepared reports code 0 through the same path as
            // player errors.
            onError(0);
        }
    }

    private void onError(int what) {
        prepared = false;
        if (errorListener != null) {
            errorListener.onError(what);
        }
    }

    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
        if (mediaPlayer != null) {
            mediaPlayer.setSpeed(speed);
        }
    }

    public void play() {
        if (mediaPlayer == null) {
            return;
        }
        if (prepared) {
            mediaPlayer.start();
        } else {
            // Before preparation ends the request is only recorded; the prepared callback starts
            // playback.
            playWhenPrepared = true;
        }
    }

    public void pause() {
        // Clearing the flag cancels a start still pending from play() or setDataSource.
        playWhenPrepared = false;
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        playWhenPrepared = false;
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
            // A stopped player must be prepared again before it can start, so preparation restarts
            // here and prepared stays false until it ends.
            mediaPlayer.prepareAsync();
        }
    }

    public void seekTo(int msec) {
        if (prepared) {
            mediaPlayer.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        // Short-circuits on prepared, so it reports false before a player exists or while
        // preparing.
        return prepared && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? (int) mediaPlayer.getDuration() : 0;
    }

    /**
     * The position buffered up to, in milliseconds.
     */
    public int getBufferedPosition() {
        // E.g. a duration of 200000 ms at 45 percent gives 200000*45/100 = 90000; it is 0 until
        // prepared.
        return getDuration() * bufferedPercent / 100;
    }

    public void destroy() {
        release();
    }

    private void release() {
        prepared = false;
        // Zeroed so a new source does not show the previous source's buffered position.
        bufferedPercent = 0;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
