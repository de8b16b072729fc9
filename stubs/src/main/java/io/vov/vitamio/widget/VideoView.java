/*
 * Stand-in for Vitamio (io.vov.vitamio; no registry serves it). The media player is a device that
 * is not rebuilt: nothing is decoded or shown, and opening a stream reports an error to the
 * error listener.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

/** The video surface: keeps its settings and listeners; a path to play gets an error back. */
public class VideoView extends SurfaceView {

    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnBufferingUpdateListener bufferingListener;
    private Object playPauseListener;
    private MediaController mediaController;
    private String path;
    private boolean autoPlay;
    private boolean needBackPlay;
    private boolean needSurfaceView;
    private int bufferSize;
    private float playSpeed = 1f;
    private boolean stopped = true;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) { preparedListener = l; }
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) { completionListener = l; }
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) { errorListener = l; }
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) { bufferingListener = l; }
    /** The app's play/pause listener (held only: nothing plays here). */
    public void setOnPlayPauseListener(Object l) { playPauseListener = l; }
    public void removeOnPlayPauseListener() { playPauseListener = null; }
    public void setMediaController(MediaController controller) { mediaController = controller; }

    public void showMediaController() {
        if (mediaController != null) {
            mediaController.show();
        }
    }

    public void hideMediaController() {
        if (mediaController != null) {
            mediaController.hide();
        }
    }

    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    public void setNeedBackPlay(boolean needBackPlay) { this.needBackPlay = needBackPlay; }
    public void setNeedSurfaceView(boolean needSurfaceView) { this.needSurfaceView = needSurfaceView; }
    public void setBufferSize(int size) { bufferSize = size; }
    public void setPlaySpeed(float speed) { playSpeed = speed; }
    public float getPlaySpeed() { return playSpeed; }
    public void setVideoLayout(int layout, float aspectRatio) { requestLayout(); }

    /** Opens the stream: there is no decoder, so the error listener hears of it. */
    public void setVideoPath(String path) {
        this.path = path;
        stopped = false;
        if (errorListener != null) {
            MediaPlayer.OnErrorListener l = errorListener;
            new Handler(Looper.getMainLooper()).post(() -> l.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        }
    }

    public void start() { }
    public void pause() { }
    public void seekTo(long msec) { }
    public boolean isPlaying() { return false; }
    public boolean isStop() { return stopped; }
    public long getCurrentPosition() { return 0; }
    public long getDuration() { return 0; }

    public void stopPlayback() {
        stopped = true;
        path = null;
    }
}
