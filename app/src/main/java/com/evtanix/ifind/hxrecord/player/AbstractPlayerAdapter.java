/*
 * Base class for media player screens. It holds one IPlayer, the media URL, an extra map and the
 * listeners, and tracks a play state and the accumulated play time. The constructor calls
 * initPlayer, which creates an AudioPlayerImp for the given type, so getPlayer is ready once
 * construction ends. changeStateWithCompletion reads the player's position to record where
 * playback started and adds each finished stretch to playTime. Subclasses supply the view and
 * lifecycle hooks.
 */
package com.evtanix.ifind.hxrecord.player;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.ifind.biz.media.player.IPlayer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public abstract class AbstractPlayerAdapter {
    /**
     * When set, guarded methods return a supported PatchProxy result in place of their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnProgressUpdateListener {
        void onProgressUpdate(long cur, long total);
    }

    /**
     * Called from changeStateWithCompletion with the new state, before the adapter stores it.
     */
    public interface OnStateChangeListener {
        void onStateChanged(int state);
    }

    /**
     * 空闲（未播放或停止播放）
     */
    public final static int STATE_IDLE = 0;

    /**
     * 播放中
     */
    public final static int STATE_PLAYING = 1;

    /**
     * 暂停
     */
    public final static int STATE_PAUSED = 2;

    private String mediaUrl;

    private IPlayer.OnPreparedListener preparedListener;

    private IPlayer.OnCompletionListener completionListener;

    private IPlayer.OnErrorListener errorListener;

    /*
     播放进度更新监听
     */
    private AbstractPlayerAdapter.OnProgressUpdateListener progressUpdateListener;
    /*
    播放状态改变监听
    */
    private AbstractPlayerAdapter.OnStateChangeListener stateChangeListener;

    /**
     * Holds the last state passed to changeStateWithCompletion, which may differ from what the
     * player itself reports through isPlaying2.
     */
    private int state = STATE_IDLE;
    /**
     * Passed to AudioPlayerImp in initPlayer, and visible to subclasses.
     */
    protected int type;
    /**
     * Player position where the current playing stretch began, or -1 when no stretch is open.
     */
    private long startTime = -1;
    /**
     * Sum of closed stretches, in the same units as the player's positions.
     */
    private long playTime;
    private Map<String, Object> extMap;

    /**
     * 当前输出，目前音频和视频都用同一个对象输出
     */
    private IPlayer player;

    private Context context;

    /**
     * The context is stored before initPlayer runs, because initPlayer hands it to the player.
     */
    public AbstractPlayerAdapter(@NonNull Context context, int type) {
        this.context = context;
        this.type = type;
        initPlayer(type);
    }

    public void setExtMap(Map<String, Object> extMap) {
        this.extMap = extMap;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setCompletionListener(IPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setErrorListener(IPlayer.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setPreparedListener(IPlayer.OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setProgressUpdateListener(AbstractPlayerAdapter.OnProgressUpdateListener progressUpdateListener) {
        this.progressUpdateListener = progressUpdateListener;
    }

    public void setStateChangeListener(AbstractPlayerAdapter.OnStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    /**
     * Setting -1 discards an open stretch, so the next updatePlayTime adds nothing.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Closes the open segment: its length is added to playTime, e.g. start 3000 and position 8000
     * add 5000. It does nothing when no segment is open.
     */
    public void updatePlayTime(long playTime) {
        if (this.startTime > -1) {
            this.playTime += playTime - startTime;
            this.startTime = -1;
        }
    }

    /**
     * Each call replaces the current player with a new one for the given type.
     */
    public void initPlayer(int type) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false,
                    63245, new Class[]{int.class}
                    , Void.TYPE);
            // When the proxy does not support the call, the normal player is still built. A
            // supported result leaves player as it was.
            if (!result.isSupported) {
                player = new AudioPlayerImp(context, type);
                return;
            }
            return;
        }
        player = new AudioPlayerImp(context, type);
    }

    public abstract void initView();

    public abstract void onViewClick(View view);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onRelease();

    public Context getContext() {
        return context;
    }

    /**
     * 获取当前播放进度2，从实际的播放器中取数据
     */
    public int getCurrentPosition2() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                    63243, new Class[]{}
                    , int.class);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        // The position is read live from the player on each call and is not cached here.
        return getPlayer().getCurrentPosition();
    }

    /**
     * 获取音频/视频总时长2、从实际播放器中获取数据
     */
    public int getDuration2() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                    63242, new Class[]{}
                    , int.class);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        return getPlayer().getDuration();
    }

    public Map<String, Object> getExtMap() {
        return extMap;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public IPlayer.OnCompletionListener getCompletionListener() {
        return completionListener;
    }

    public IPlayer.OnErrorListener getErrorListener() {
        return errorListener;
    }

    public IPlayer.OnPreparedListener getPreparedListener() {
        return preparedListener;
    }

    public AbstractPlayerAdapter.OnProgressUpdateListener getProgressUpdateListener() {
        return progressUpdateListener;
    }

    public AbstractPlayerAdapter.OnStateChangeListener getStateChangeListener() {
        return stateChangeListener;
    }

    public long getPlayTime() {
        return playTime;
    }

    public IPlayer getPlayer() {
        return player;
    }


    public Resources getResources() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                    63240, new Class[]{}
                    , Resources.class);
            if (result.isSupported) {
                return (Resources) result.result;
            }
        }
        // Resources come from the context given to the constructor.
        return context.getResources();
    }

    public int getState() {
        return state;
    }

    /**
     * 当前是否处于播放状态2、从实际播放器中获取数据
     */
    public boolean isPlaying2() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                    63244, new Class[]{}
                    , boolean.class);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        return getPlayer().isPlaying();
    }

    /**
     * 改变播放器状态
     */
    public void changeState(int state) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect,
                    false, 63246, new Class[]{int.class}
                    , Void.TYPE);
            if (!result.isSupported) {
                changeStateWithCompletion(state, false);
                return;
            }
        } else {
            changeStateWithCompletion(state, false);
        }
    }

    /**
     * Reads the player's position before anything else, so the play-time bookkeeping and the new
     * start point both use the same value.
     */
    public void changeStateWithCompletion(int state, boolean isCompletion) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{state, isCompletion}, this, changeQuickRedirect,
                    false, 63247, new Class[]{int.class, boolean.class}
                    , Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        long currentPosition = getCurrentPosition2();
        // A completed player may report a position of 0 or less, so the duration stands in. For
        // example, with start 2000, position 0 and duration 60000, playTime grows by 58000.
        if (isCompletion && currentPosition <= 0) {
            currentPosition = getDuration2();
        }
        switch (state) {
            case STATE_IDLE:
            case STATE_PAUSED:
                // Idle and paused both close the open stretch. If none is open, updatePlayTime
                // leaves playTime unchanged.
                updatePlayTime(currentPosition);
                break;
            case STATE_PLAYING:
                // The start is recorded only when coming from a non-playing state, so a repeated
                // PLAYING call keeps the first start. A position of -1 is recorded as 0.
                if (this.state != STATE_PLAYING) {
                    setStartTime(currentPosition != -1 ? currentPosition : 0);
                }
            // The PLAYING case falls through into an empty default. An unknown state only notifies
            // the listener and is stored.
            default:
        }
        // The listener runs before this.state is assigned, so getState inside the callback still
        // returns the previous state.
        if (this.getStateChangeListener() != null) {
            this.getStateChangeListener().onStateChanged(state);
        }
        this.state = state;
    }

    public void seekTo(int target) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect,
                    false, 63241, new Class[]{int.class}
                    , Void.TYPE);
            if (!result.isSupported) {
                // The seek goes straight to the player and changes neither state nor startTime.
                getPlayer().seekTo(target);
            }
        } else {
            getPlayer().seekTo(target);
        }
    }

    /**
     * 删除所有操作监听
     */
    public void releaseListeners() {
        // Only the listeners are cleared. The player, URL, extra map and play time stay, so the
        // adapter can be given new listeners and used again.
        this.completionListener = null;
        this.preparedListener = null;
        this.errorListener = null;
        this.progressUpdateListener = null;
        this.stateChangeListener = null;
    }

}
