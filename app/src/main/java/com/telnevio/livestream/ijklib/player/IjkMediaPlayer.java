/*
 * Adapts one library ijkplayer instance to IMediaPlayer. Source, lifecycle, option and speed calls
 * are forwarded to it unchanged. The prepared, completion, error and buffering listeners are
 * registered on the library player inside lambdas that hand this adapter to the app's listener.
 * The info, seek-complete and video-size listeners are only kept in fields: seekTo calls the
 * seek-complete one itself, and nothing shown calls the other two. The static sLogLevel is shared
 * by all instances.
 */
package com.telnevio.livestream.ijklib.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

/**
 * The ijkplayer-backed player: options, source, playback control, speed and the prepared,
 * completion, error and buffering events are handed on to ijkplayer's own player
 * (tv.danmaku.ijk.media.player.IjkMediaPlayer), which renders no frames: the video size stays 0,
 * there are no tracks to select, and the volume and output surface have nothing to apply to.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    /**
     * These copy the library's option categories so callers of setOption need not refer to the
     * library class.
     */
    public static final int OPT_CATEGORY_FORMAT = tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_FORMAT;
    public static final int OPT_CATEGORY_CODEC = tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_CODEC;
    public static final int OPT_CATEGORY_SWS = tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_SWS;
    public static final int OPT_CATEGORY_PLAYER = tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_PLAYER;

    public static final int IJK_LOG_DEBUG = 3;
    public static final int IJK_LOG_SILENT = 8;

    /**
     * Starts at the silent level and is written only by native_setLogLevel. It is not passed to
     * mPlayer.
     */
    private static int sLogLevel = IJK_LOG_SILENT;

    /**
     * Each adapter owns exactly one library player, created with the field. Because the field is
     * final, reset and release act on that same instance for the adapter's whole life.
     */
    private final tv.danmaku.ijk.media.player.IjkMediaPlayer mPlayer = new tv.danmaku.ijk.media.player.IjkMediaPlayer();

    private OnInfoListener mOnInfoListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    public static void native_setLogLevel(int level) {
        sLogLevel = level;
    }

    public void setOption(int category, String name, long value) {
        mPlayer.setOption(category, name, value);
    }

    public void setOption(int category, String name, String value) {
        mPlayer.setOption(category, name, value);
    }

    public void setSpeed(float speed) {
        mPlayer.setSpeed(speed);
    }

    public float getSpeed(float defaultSpeed) {
        return mPlayer.getSpeed(defaultSpeed);
    }

    public void selectTrack(int track) {
    }

    public void deselectTrack(int track) {
    }

    /** -1: no track of the type is selected. */
    public int getSelectedTrack(int trackType) {
        // Always -1, because this adapter exposes no tracks.
        return -1;
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mPlayer.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mPlayer.setDataSource(path);
    }

    @Override
    public void setAudioStreamType(int streamType) {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        // Only the screen-on flag follows the holder: a non-null holder keeps the screen on while
        // playing, and null turns that off.
        mPlayer.setScreenOnWhilePlaying(holder != null);
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mPlayer.start();
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public void stop() {
        mPlayer.stop();
    }

    @Override
    public void reset() {
        mPlayer.reset();
    }

    @Override
    public void release() {
        mPlayer.release();
    }

    @Override
    public void seekTo(long msec) {
        mPlayer.seekTo(msec);
        // Called on the caller's thread as soon as the library's seekTo returns, whatever the
        // library does after that.
        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete(this);
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public int getVideoWidth() {
        // The width, height and the two Sar values are fixed at 0 in this adapter.
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoSarNum() {
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        return 0;
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        // The lambda ignores the library's mp argument and passes this adapter. A null listener
        // clears the library's listener.
        mPlayer.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(this));
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        mPlayer.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        // The app listener's boolean result becomes the library listener's return value.
        mPlayer.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        mPlayer.setOnBufferingUpdateListener(listener == null ? null : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        // Stored only. The library player never gets an info listener from this adapter.
        mOnInfoListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }
}
