/*
 * Shared base for IPlayer implementations that stores the four client listeners, a generic context
 * object, the media url and an integer playback state, leaving actual playback to subclasses.
 * Subclasses read the listeners back through the getters to forward engine events, and move the
 * state with setState as playback proceeds. handleTimeout ties these together by calling the
 * subclass stop and then reporting an error through the stored listener.
 */
package com.evtanix.ifind.biz.media.player;

import android.text.TextUtils;
import android.util.Log;

public abstract class BasePlayerImp<T> implements IPlayer {
    private static final String TAG = "BasePlayerImp";
    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private IPlayer.OnErrorListener onErrorListener;
    private IPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private T context;

    /**
     * STATE_IDLE2 and STATE_PLAYING2 use the same values, 0 and 1, as IPlayer.STATE_IDLE and
     * STATE_PLAYING, so a value from getState compares equal under either set of names.
     */
    public static final int STATE_IDLE2 = 0;
    public static final int STATE_PLAYING2 = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PREPARING = 3;
    public static final int STATE_PREPARED = 4;
    private int state = STATE_IDLE2;//播放器的当前状态
    private String url;

    public BasePlayerImp(T c) {
        this.context = c;
    }

    public void releaseResources() {
    }

    @Override
    public void setOnBufferingUpdateListener(IPlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
        this.onBufferingUpdateListener = onBufferingUpdateListener;
    }

    @Override
    public void setOnPreparedListener(IPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    @Override
    public void setOnErrorListener(IPlayer.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }


    public IPlayer.OnBufferingUpdateListener getOnBufferingUpdateListener() {
        return onBufferingUpdateListener;
    }

    public IPlayer.OnCompletionListener getOnCompletionListener() {
        return onCompletionListener;
    }

    public IPlayer.OnErrorListener getOnErrorListener() {
        return onErrorListener;
    }

    public IPlayer.OnPreparedListener getOnPreparedListener() {
        return onPreparedListener;
    }


    public T getContext() {
        return this.context;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 返回播放器的url
     */
    public String getUrl() {
        // Never returns null: an unset or empty url comes back as an empty string.
        if (!TextUtils.isEmpty(this.url)) {
            return this.url;
        } else {
            return "";
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPreparing() {
        return getState() == STATE_PREPARING;
    }


    public void handleTimeout() {
        // Without an error listener the timeout is ignored entirely; the player is not stopped and
        // the state is left as it was.
        if (onErrorListener != null) {
            Log.i(TAG, "onTimeOut ");
            stop();
            setState(STATE_IDLE2);
            onErrorListener.onError(1);
        }

    }


}
