/*
 * Plays short sounds from assets or raw resources through one shared MediaPlayer. play resets or
 * replaces the player, wires the caller's listeners, opens the source and prepares asynchronously,
 * and the prepared callback starts playback. pausePlayback and stopForResume set paused, which
 * resumePlayback requires before it restarts. release drops the player, and the next play builds a
 * new one.
 */
package com.evtanix.android.component.supercall.view.audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.evtanix.android.component.supercall.util.IMApplication;

public class MediaManager {
    private static MediaManager instance;
    private MediaPlayer player = new MediaPlayer();
    private boolean paused;

    public MediaManager() {

    }

    /**
     * Static and replaced by every play call, so only the latest caller hears about setup
     * failures.
     */
    private static ExceptionListener exceptionListener;

    /**
     * Creates the shared instance on first use without locking.
     */
    public static MediaManager getInstance() {
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    public int getPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    /**
     * Stops playback if it is playing and marks it as paused.
     */
    public void stopForResume() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public void pausePlayback() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    /**
     * Only one of filePath and resId is used: an asset name when isAssetFile is true, and
     * otherwise the raw resource id, with filePath then only logged.
     */
    public void play(String filePath, int resId, boolean lopping, boolean isAssetFile, MediaPlayer.OnCompletionListener onCompletionListener,
                     MediaPlayer.OnErrorListener onErrorListener, ExceptionListener exListener) {
        exceptionListener = exListener;
        if (player == null) {
            player = new MediaPlayer();
        } else {
            player.reset();
        }

        boolean isberelease = false;

        try {
            // A player that cannot answer isPlaying in its current state throws here and is
            // replaced with a new one.
            isberelease = player.isPlaying();
        } catch (IllegalStateException e) {
            // eat up error
            player = null;
            player = new MediaPlayer();
        }

        if (isberelease) {
            player.stop();
            player.release();
            player = null;
            player = new MediaPlayer();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(onCompletionListener);
            player.setOnErrorListener(onErrorListener);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts the current field player, which is the one prepareAsync is called on
                    // below.
                    player.start();
                }
            });
            Log.d("mediaManager", "filePath=" + filePath);
            player.setLooping(lopping);
            AssetFileDescriptor afd;
            if (isAssetFile) {
                afd = IMApplication.getHxApplication().getAssets().openFd(filePath);
            } else {
                afd = IMApplication.getHxApplication().getResources().openRawResourceFd(resId);
            }
            try {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // The descriptor is closed whether or not setDataSource succeeds.
                afd.close();
            }

            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (exceptionListener != null) {
                exceptionListener.onException();
            }

        }
    }


    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void reset() {
        if (player != null) {
            player.reset();
        }
    }

    /**
     * Restarts only after a pause recorded by this class, so calling it after stop or after a
     * finished sound does nothing.
     */
    public void resumePlayback() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public interface ExceptionListener {
        void onException();
    }
}
