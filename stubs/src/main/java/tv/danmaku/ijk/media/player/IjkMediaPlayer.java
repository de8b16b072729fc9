/*
 * Stand-in for ijkplayer (tv.danmaku.ijk; no registry serves it). The FFmpeg-based player is a
 * device that is not rebuilt: nothing is decoded, and preparing a source reports an error.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Options, source, listeners and speed are only kept in fields; playback calls do nothing and
 * position and duration read 0, whereas the real ijkplayer decodes through FFmpeg.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Map<String, Object> options = new HashMap<>();
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnBufferingUpdateListener bufferingListener;
    private String dataSource;
    private float speed = 1f;
    private boolean screenOn;

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setDataSource(String path) throws java.io.IOException {
        dataSource = path;
    }

    public void setDataSource(android.content.Context context, android.net.Uri uri, Map<String, String> headers) throws java.io.IOException {
        dataSource = String.valueOf(uri);
    }

    public void setOnPreparedListener(OnPreparedListener l) { preparedListener = l; }
    public void setOnCompletionListener(OnCompletionListener l) { completionListener = l; }
    public void setOnErrorListener(OnErrorListener l) { errorListener = l; }
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { bufferingListener = l; }
    public void setScreenOnWhilePlaying(boolean on) { screenOn = on; }
    public void setSpeed(float speed) { this.speed = speed; }
    public float getSpeed(float defaultSpeed) { return speed; }

    /** There is no decoder: the error listener hears of it. */
    public void prepareAsync() {
        OnErrorListener l = errorListener;
        if (l != null) {
            // Posted to the main looper, so the error arrives after prepareAsync returns;
            // onPrepared never fires here.
            new Handler(Looper.getMainLooper()).post(() -> l.onError(this, MEDIA_ERROR_UNKNOWN, 0));
        }
    }

    public void start() { }
    public void pause() { }
    public void stop() { }
    public void reset() { dataSource = null; }
    public void release() { dataSource = null; }
    public void seekTo(long msec) { }
    public boolean isPlaying() { return false; }
    public long getCurrentPosition() { return 0; }
    public long getDuration() { return 0; }
}
