/*
 * Defines the player contract shared by the ijkplayer adapter and the forwarding proxy. It covers
 * setting a source, choosing an output, asynchronous preparation, playback control, position
 * queries, and seven listener types. Every listener callback receives the player that raised the
 * event as its first argument, so one listener object can serve several players. Both
 * implementations in this package pass themselves as that argument rather than the object they
 * wrap.
 */
package com.telnevio.livestream.ijklib.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

/**
 * The media player as the app's player layer drives it: one source, asynchronous prepare, playback
 * control and the events the player reports back.
 */
public interface IMediaPlayer {

    /**
     * The headers map is handed on with the URI to whichever implementation loads the source.
     */
    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException;

    void setDataSource(String path) throws IOException;

    void setAudioStreamType(int streamType);

    void setDisplay(SurfaceHolder holder);

    void setSurface(Surface surface);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    /**
     * Positions and durations use long milliseconds across this interface.
     */
    void seekTo(long msec);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void setVolume(float leftVolume, float rightVolume);

    int getVideoWidth();

    int getVideoHeight();

    int getVideoSarNum();

    int getVideoSarDen();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        /**
         * The boolean the listener returns is handed back to the underlying player that raised the
         * error.
         */
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnBufferingUpdateListener {
        /**
         * The buffering percentage arrives as a float, not an int.
         */
        void onBufferingUpdate(IMediaPlayer mp, float percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        /**
         * Reports the new width and height together with the two values that getVideoSarNum and
         * getVideoSarDen return.
         */
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }
}
