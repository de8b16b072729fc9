/*
 * Playback contract: callers configure a source with setConfig, drive it with play, pause, seekTo
 * and stop, and receive prepared, completion, error and buffering events through the nested
 * single-method listener interfaces.
 */
package com.evtanix.ifind.biz.media.player;

import java.util.Map;

public interface IPlayer {

    static final int STATE_IDLE = 0;
    static final int STATE_PLAYING = 1;

    void setPlaybackSpeed(float v);

    void destroy();

    void seekTo(int currentPosition);

    void clearListeners();

    void setBufferSize(long l);

    int getCurrentPosition();

    void setParameter(int key, Object value);

    int getDuration();

    boolean isPlaying();

    void pause();

    void play();

    void stop();

    void setConfig(Map<String, Object> config);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    public interface OnCompletionListener {
        void onComplete();
    }

    public interface OnErrorListener {
        /**
         * In MediaPlayerImp errorType is MediaPlayer's what code, MEDIA_ERROR_UNKNOWN for an empty
         * or rejected url, or 1 from BasePlayerImp.handleTimeout.
         */
        void onError(int errorType);
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnBufferingUpdateListener {
        /**
         * Passed through unchanged from MediaPlayer's buffering percentage.
         */
        void onBufferingUpdate(int percentage);
    }

    public interface OnMediaControllerChangeListener {
        public void onControllerVisibilityChanged(boolean isShown);
    }

}
