/*
 * Adapts the HXLMediaPlayerInterface contract onto a single HXLIJKPlayer engine that is created
 * together with this object and held for its whole life. Every method forwards its arguments and
 * return value to that engine unchanged. bindRenderView is the only method that adds logic: it
 * screens the incoming View before passing it on. All state lives in the wrapped engine, so the
 * engine governs how playback, progress and options queries reflect earlier calls.
 */
package com.telnevio.livestream.mediaplayer;

import android.content.Context;
import android.view.View;

import com.telnevio.livestream.baseplayer.HXLIjkOption;
import com.telnevio.livestream.baseplayer.HXLLoadErrorHandlingPolicy;
import com.telnevio.livestream.baseplayer.HXLMediaPlayerCallback;
import com.telnevio.livestream.baseplayer.HXLMediaPlayerInterface;
import com.telnevio.livestream.baseplayer.HXLMediaPlayerOptions;
import com.telnevio.livestream.baseplayer.log.HXLPlayerLogger;
import com.telnevio.livestream.ijkplayer.HXLIJKPlayer;
import com.telnevio.livestream.ijkplayer.video.BaseRenderViewContainer;
import com.telnevio.livestream.mediaplayer.render.HXLSurfaceRenderView;
import com.telnevio.livestream.mediaplayer.render.HXLTextureRenderView;

import java.util.List;

public class HXLMediaPlayer implements HXLMediaPlayerInterface {
    private static final String TAG = "HXLMediaPlayer";

    /**
     * Built eagerly and never reassigned in this class, so every call, including those made before
     * initialize or after release, reaches this same engine object.
     */
    private HXLIJKPlayer ijkPlayer = new HXLIJKPlayer();

    @Override
    public void initialize(Context context, HXLMediaPlayerOptions options) {
        // Context and options go through as given; this wrapper keeps no copy of either.
        ijkPlayer.initialize(context, options);
    }

    @Override
    public void setVideoPath(String url) {
        ijkPlayer.setVideoPath(url);
    }

    @Override
    public void setMediaPlayerCallback(HXLMediaPlayerCallback callback) {
        ijkPlayer.setMediaPlayerCallback(callback);
    }

    @Override
    public void setHXLIjkOption(List<HXLIjkOption> ijkOptionList) {
        ijkPlayer.setHXLIjkOption(ijkOptionList);
    }

    @Override
    public void setVolume(float left, float right) {
        ijkPlayer.setVolume(left, right);
    }

    @Override
    public void setScalingMode(int scalingMode) {
        ijkPlayer.setScalingMode(scalingMode);
    }

    @Override
    public void prepare() {
        ijkPlayer.prepare();
    }

    @Override
    public void play() {
        ijkPlayer.play();
    }

    @Override
    public void pause() {
        ijkPlayer.pause();
    }

    @Override
    public void startDraggingProgress() {
        ijkPlayer.startDraggingProgress();
    }

    @Override
    public void stopDraggingProgress(long position) {
        // The position is handed to the engine as received, with no clamping or unit change here.
        ijkPlayer.stopDraggingProgress(position);
    }

    @Override
    public void setPlaybackSpeed(float playbackSpeed) {
        ijkPlayer.setPlaybackSpeed(playbackSpeed);
    }

    @Override
    public boolean isInPlaybackState() {
        return ijkPlayer.isInPlaybackState();
    }

    @Override
    public boolean isPlaying() {
        return ijkPlayer.isPlaying();
    }

    @Override
    public boolean isPlayCompleted() {
        return ijkPlayer.isPlayCompleted();
    }

    @Override
    public long getCurrentPosition() {
        return ijkPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return ijkPlayer.getDuration();
    }

    @Override
    public int getCurrentScalingMode() {
        return ijkPlayer.getCurrentScalingMode();
    }

    @Override
    public float getCurrentPlaybackSpeed() {
        return ijkPlayer.getCurrentPlaybackSpeed();
    }

    @Override
    public void bindRenderView(View view) {
        // A null view is logged and ignored instead of being forwarded, so the engine never
        // receives a null container from this path.
        if (view == null) {
            HXLPlayerLogger.debug(TAG + " --> bindRenderView() view is null !");
            return;
        }
        // Only these two render view classes are accepted, and the cast below relies on both being
        // BaseRenderViewContainer types. Any other View, even another container subclass, falls
        // through to the log and is not bound.
        if (view instanceof HXLTextureRenderView || view instanceof HXLSurfaceRenderView) {
            BaseRenderViewContainer baseRenderViewContainer = (BaseRenderViewContainer) view;
            ijkPlayer.bindRenderView(baseRenderViewContainer);
        } else {
            // The message includes the rejected view's toString output to identify which view was
            // refused.
            HXLPlayerLogger.debug(TAG + " --> bindRenderView() view instanceof " + view + " not support !");
        }
    }

    @Override
    public void refresh() {
        ijkPlayer.refresh();
    }

    @Override
    public void refresh(boolean keepCacheIfCan) {
        // The flag is passed through unchanged, so what "if can" means is decided entirely by the
        // engine.
        ijkPlayer.refresh(keepCacheIfCan);
    }

    @Override
    public void refresh(boolean keepCacheIfCan, boolean isPreparedAutomatically) {
        // Both flags pass through in the same order the caller gives them.
        ijkPlayer.refresh(keepCacheIfCan, isPreparedAutomatically);
    }

    @Override
    public void stop() {
        ijkPlayer.stop();
    }

    @Override
    public void release() {
        // The field is not cleared afterwards, so later calls still go to this released engine.
        ijkPlayer.release();
    }

    @Override
    public void enableLoopPlay(boolean enable) {
        ijkPlayer.enableLoopPlay(enable);
    }

    @Override
    public void controlAudioFocusByOutside(boolean isByOutside) {
        ijkPlayer.controlAudioFocusByOutside(isByOutside);
    }

    @Override
    public void setRetryWhenNetConnected(boolean retry) {
        ijkPlayer.setRetryWhenNetConnected(retry);
    }

    @Override
    public void setLoadErrorHandlingPolicy(HXLLoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        ijkPlayer.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
    }
}
