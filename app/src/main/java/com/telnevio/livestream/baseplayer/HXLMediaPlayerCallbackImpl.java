/*
 * Implements every HXLMediaPlayerCallback method with an empty body. A caller can subclass it and
 * override only the events it cares about, and every other event is silently ignored.
 */
package com.telnevio.livestream.baseplayer;

public class HXLMediaPlayerCallbackImpl implements HXLMediaPlayerCallback {

    @Override
    public void onPlayProgress(long mediaProgress, long mediaDuration, float percent) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onSarChanged(int sarNum, int sarDen) {

    }

    /**
     * Empty, so a player error passes unnoticed unless a subclass overrides this method.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onInfo(int what, int extra, int arg1, int arg2) {

    }

    @Override
    public void onBufferingProgress(long cacheDownloadPosition, long mediaDuration, float percent) {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onPreparing() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onBuffering() {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onPrepared() {

    }
}
