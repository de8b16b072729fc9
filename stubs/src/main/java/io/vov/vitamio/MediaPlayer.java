/*
 * Stand-in for Vitamio (io.vov.vitamio; no registry serves it). The media player is a device that
 * is not rebuilt: nothing is decoded, and preparing a source reports an error to the error
 * listener.
 */
package io.vov.vitamio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

public class MediaPlayer {

    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    private final Context context;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnBufferingUpdateListener bufferingListener;
    private Uri source;
    private long bufferSize;
    private boolean screenOn;

    public MediaPlayer(Context context) {
        this(context, false);
    }

    public MediaPlayer(Context context, boolean preferHardwareDecoder) {
        // preferHardwareDecoder is ignored here, unlike Vitamio, where it picks hardware decoding.
        this.context = context;
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        source = uri;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) { this.screenOn = screenOn; }
    public void setBufferSize(long size) { bufferSize = size; }
    public void setOnPreparedListener(OnPreparedListener l) { preparedListener = l; }
    public void setOnCompletionListener(OnCompletionListener l) { completionListener = l; }
    public void setOnErrorListener(OnErrorListener l) { errorListener = l; }
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { bufferingListener = l; }

    /** There is no decoder: the error listener hears of it. */
    public void prepareAsync() {
        // Unlike Vitamio, onPrepared is never called: MEDIA_ERROR_UNKNOWN is posted to the main
        // thread instead.
        OnErrorListener l = errorListener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onError(this, MEDIA_ERROR_UNKNOWN, 0));
        }
    }

    /**
     * These do nothing, and the getters below give false or 0, unlike Vitamio's real playback
     * state.
     */
    public void start() { }
    public void pause() { }
    public void stop() { }
    public void reset() { source = null; }
    public void release() { source = null; }
    public void seekTo(long msec) { }
    public boolean isPlaying() { return false; }
    public long getCurrentPosition() { return 0; }
    public long getDuration() { return 0; }
}
