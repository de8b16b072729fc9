/*
 * Plays audio through one system MediaPlayer per source, preferring a local file over a network
 * url. setDataSource releases any previous player, prepares the new one asynchronously on the
 * music stream and forwards its callbacks to IPlayer listeners. The prepared flag gates each call
 * that needs a prepared player, and playWhenPrepared records a play request made during
 * preparation. stop() prepares the player again, so a later play() waits for that preparation.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.audioplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.evtanix.ifind.biz.media.player.IPlayer;

import java.io.File;

/**
 * Audio player on the system MediaPlayer: a source is prepared asynchronously and starts once
 * prepared when asked to. A source that cannot be opened reports error 0 (weak network).
 */
public class Player {

    private final Context context;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playWhenPrepared;
    private IPlayer.OnPreparedListener preparedListener;
    private IPlayer.OnErrorListener errorListener;
    private IPlayer.OnCompletionListener completionListener;
    private IPlayer.OnBufferingUpdateListener bufferingUpdateListener;

    public Player(Context context) {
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

    /**
     * Plays the local file when it exists, the network url otherwise.
     */
    public void playUrl(String url, String netUrl, boolean play) {
        // A non-empty path to an existing file is played; a null, empty or missing local path
        // falls back to netUrl.
        boolean local = !TextUtils.isEmpty(url) && new File(url).exists();
        setDataSource(local ? url : netUrl, play);
    }

    public void setDataSource(String url, boolean playImmediately) {
        release();
        playWhenPrepared = playImmediately;
        mediaPlayer = new MediaPlayer();
        // The stream type is set before the source and preparation, while the player is still
        // idle.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenPrepared) {
                // Starts only if play was requested at creation or by play() during preparation
                // and not cancelled by pause() or stop().
                mp.start();
            }
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onError(what);
            // Returning true tells MediaPlayer the error is handled, so it does not also call the
            // completion listener.
            return true;
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onComplete();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(percent);
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A source that cannot be opened reports code 0 through the same path as player
            // errors.
            onError(0);
        }
    }

    private void onError(int what) {
        prepared = false;
        if (errorListener != null) {
            errorListener.onError(what);
        }
    }

    public void play() {
        if (mediaPlayer == null) {
            return;
        }
        if (prepared) {
            mediaPlayer.start();
        } else {
            // Recorded for the prepared callback to act on once preparation ends.
            playWhenPrepared = true;
        }
    }

    public void pause() {
        playWhenPrepared = false;
        // Pauses only a player that is playing; otherwise only the pending start is cancelled.
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        playWhenPrepared = false;
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
            // Preparing again lets play() start after a stop, since a stopped player cannot start
            // directly; prepared stays false until it ends.
            mediaPlayer.prepareAsync();
        }
    }

    public void seekTo(int msec) {
        if (prepared) {
            mediaPlayer.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        // Short-circuits on prepared, so it reports false, and the getters return 0, before a
        // player exists or while preparing.
        return prepared && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public void destroy() {
        release();
    }

    private void release() {
        // Cleared first so no call reaches a released player through the prepared checks.
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
