/*
 * Adapts BaseIjkPlayer to the IHXLIJKPlayer API, and most methods pass straight through to the
 * base class. Each playback command (prepare, play, pause, the three refresh overloads, stop,
 * release, and the seek at the end of a drag) first calls cancelRetry. initialize runs the base
 * setup and then registers six forwarder listeners, each built with this player. State changes
 * passed to setCurrentStateAndNotify are handled by the base class first and then reported to the
 * registered HXLMediaPlayerCallback.
 */
package com.telnevio.livestream.ijkplayer;

import android.content.Context;

import com.telnevio.livestream.baseplayer.HXLIjkOption;
import com.telnevio.livestream.baseplayer.HXLLoadErrorHandlingPolicy;
import com.telnevio.livestream.baseplayer.HXLMediaPlayerCallback;
import com.telnevio.livestream.baseplayer.HXLMediaPlayerOptions;
import com.telnevio.livestream.baseplayer.log.HXLPlayerLogger;
import com.telnevio.livestream.ijklib.player.IjkMediaPlayer;
import com.telnevio.livestream.ijkplayer.video.BaseRenderViewContainer;

import media.player.ijk.core.base.BaseIjkPlayer;

import player.listeners.BufferingForwarder;
import player.listeners.CompletionForwarder;
import player.listeners.ErrorForwarder;
import player.listeners.InfoForwarder;
import player.listeners.PreparedForwarder;
import player.listeners.ProgressForwarder;

import java.util.List;

public class HXLIJKPlayer extends BaseIjkPlayer implements IHXLIJKPlayer {

    @Override
    public void controlAudioFocusByOutside(boolean controlAudioFocusByOutside) {
        super.controlAudioFocusByOutside(controlAudioFocusByOutside);
    }

    /**
     * Wraps this player in a forwarder and registers it with the base class. The five setters
     * below follow the same pattern, and all six are called from initialize.
     */
    public void setOnPreparedListener() {
        super.setOnPreparedListener(new PreparedForwarder(this));
    }

    public void setOnCompletionListener() {
        super.setOnCompletionListener(new CompletionForwarder(this));
    }

    public void setOnErrorListener() {
        super.setOnErrorListener(new ErrorForwarder(this));
    }

    public void setOnInfoListener() {
        super.setOnInfoListener(new InfoForwarder(this));
    }

    public void setOnPlayProgressListener() {
        super.setOnPlayProgressListener(new ProgressForwarder(this));
    }

    public void setOnBufferingUpdateListener() {
        super.setOnBufferingUpdateListener(new BufferingForwarder(this));
    }

    @Override
    public void enableLoopPlay(boolean bOpenLoopPlay) {
        setEnableLoopPlay(bOpenLoopPlay);
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // Speed applies only to an IjkMediaPlayer. A null or different mMediaPlayer makes this
        // call do nothing.
        if (mMediaPlayer != null && mMediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mMediaPlayer).setSpeed(speed);
        }
    }

    @Override
    public float getCurrentPlaybackSpeed() {
        if (mMediaPlayer != null && mMediaPlayer instanceof IjkMediaPlayer) {
            return ((IjkMediaPlayer) mMediaPlayer).getSpeed(1.0f);
        }
        // Here 0 means no IjkMediaPlayer is present, not that playback is running at zero speed.
        return 0f;
    }

    @Override
    public boolean isPlayCompleted() {
        // This state has no callback in setCurrentStateAndNotify.
        if (mCurrentState == STATE_PLAYBACK_COMPLETED)
            return true;
        // True only while the state equals STATE_PLAYBACK_COMPLETED, so any later state change
        // makes this return false again.
        return false;
    }

    @Override
    public void setCurrentStateAndNotify(int mCurrentState) {
        super.setCurrentStateAndNotify(mCurrentState);
        // The parameter shadows the field of the same name, so these checks use the value passed
        // in. The mapping is 1 to onPreparing, 3 to onBuffering, 4 to onPlaying, 5 to
        // onSeekComplete, 6 to onError, 7 to onPaused and 8 to onStopped. Any other value notifies
        // nothing, and every branch does nothing when no callback is set.
        if (mCurrentState == 1) {
            if (mHXLMediaPlayerCallback != null) {
                mHXLMediaPlayerCallback.onPreparing();
            }
        } else if (mCurrentState == 7) {
            if (mHXLMediaPlayerCallback != null) {
                mHXLMediaPlayerCallback.onPaused();
            }
        } else if (mCurrentState == 8) {
            if (mHXLMediaPlayerCallback != null) {
                mHXLMediaPlayerCallback.onStopped();
            }
        } else if (mCurrentState == 3) {
            if (mHXLMediaPlayerCallback != null) {
                mHXLMediaPlayerCallback.onBuffering();
            }
        } else if (mCurrentState == 4) {
            if (mHXLMediaPlayerCallback != null) {
                mHXLMediaPlayerCallback.onPlaying();
            }
        } else if (mCurrentState == 5) {
            if (mHXLMediaPlayerCallback != null)
                mHXLMediaPlayerCallback.onSeekComplete();
        } else if (mCurrentState == 6) {
            if (mHXLMediaPlayerCallback != null) {
                mHXLMediaPlayerCallback.onError();
            }
        }
    }

    @Override
    public void bindRenderView(BaseRenderViewContainer renderViewContainer) {
        // A null container is logged as a warning and then ignored, without calling the base
        // class.
        if (renderViewContainer == null) {
            HXLPlayerLogger.warn("renderViewContainer is null !");
            return;
        }
        super.bindRenderView(renderViewContainer);
    }

    @Override
    public void prepare() {
        // Every playback command starts with cancelRetry, so a retry left pending from an earlier
        // load error is dropped before the new action runs.
        cancelRetry();
        super.prepare();
    }

    @Override
    public void pause() {
        cancelRetry();
        _pause();
    }

    @Override
    public void play() {
        cancelRetry();
        start();
    }

    @Override
    public void refresh() {
        cancelRetry();
        _refresh();
    }

    @Override
    public void refresh(boolean fixHDRVideo) {
        cancelRetry();
        _refresh(fixHDRVideo);
    }

    @Override
    public void refresh(boolean fixHDRVideo, boolean playAfter) {
        cancelRetry();
        _refresh(fixHDRVideo, playAfter);
    }

    @Override
    public void stop() {
        cancelRetry();
        _stopPlayback();
    }

    @Override
    public void release() {
        cancelRetry();
        _releaseAll();
    }

    @Override
    public void setVideoPath(String videoPath) {
        super.setVideoPath(videoPath);
    }

    @Override
    public void initialize(Context context, HXLMediaPlayerOptions mediaPlayerOptions) {
        super.initialize(context, mediaPlayerOptions);
        // The listeners are attached only after the base initialize has run, in this fixed order.
        setOnPreparedListener();
        setOnCompletionListener();
        setOnErrorListener();
        setOnInfoListener();
        setOnPlayProgressListener();
        setOnBufferingUpdateListener();
    }

    @Override
    public void setHXLIjkOption(List<HXLIjkOption> hxlijkoterlist) {
        super.setHXLIjkOption(hxlijkoterlist);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        super.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void startDraggingProgress() {
        // Only marks that a drag is in progress. No seek happens until stopDraggingProgress is
        // called.
        setHadSeekTouch(true);
    }

    @Override
    public void stopDraggingProgress(long progress) {
        cancelRetry();
        // Seeks to the released position (in milliseconds, per the interface) before clearing the
        // drag flag, so the flag is still set while the seek call runs.
        _seekTo(progress);
        setHadSeekTouch(false);
    }

    @Override
    public boolean isPlaying() {
        return super.isPlaying();
    }

    @Override
    public long getDuration() {
        return super.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return super.getCurrentPosition();
    }

    @Override
    public void setScalingMode(int scalingMode) {
        super.setScalingMode(scalingMode);
    }

    @Override
    public int getCurrentScalingMode() {
        return super.getCurrentScalingMode();
    }

    @Override
    public boolean isInPlaybackState() {
        return super.isInPlaybackState();
    }

    @Override
    public void setMediaPlayerCallback(HXLMediaPlayerCallback mediaPlayerCallback) {
        super.setMediaPlayerCallback(mediaPlayerCallback);
    }

    @Override
    public void setRetryWhenNetConnected(boolean retryWhenNetConnected) {
        _setRetryWhenNetConnected(retryWhenNetConnected);
    }

    @Override
    public void setLoadErrorHandlingPolicy(HXLLoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        super.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
    }

}
