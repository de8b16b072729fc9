/*
 * Static registry that relays text-to-speech playback and loading events to whoever has registered
 * for them. There are two separate process-wide listener lists, one for playback state and one for
 * loading. Each notify method passes its id and type unchanged to the matching callback of every
 * registered listener, then writes one log line. Listeners stay registered until they are removed
 * explicitly.
 */
package com.evtanix.android.component.selfcode.newslist.ttsplayer;

import com.evtanix.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * TTS 播放及加载状态监听管理类
 */
public class TtsPlayerStateHelper {

    private static final String TAG = "TtsPlayerStateHelper";

    /**
     * Playback listeners in the order they were added; addStateListener keeps out null and
     * duplicates, so each listener gets each event once.
     */
    private static List<ITtsPlayerStateListener> mListener = new ArrayList<>();

    /**
     * Loading listeners, kept apart from mListener: a listener added here receives only the
     * notifyTtsLoad* events, never playback events.
     */
    private static List<ITtsLoadListener> mLoadListener = new ArrayList<>();

    /**
     * 添加状态监听
     *
     * @param listener 监听
     */
    public static void addStateListener(ITtsPlayerStateListener listener) {
        // contains compares with equals, so a second listener equal to a registered one is
        // ignored; dropping null keeps the notify loops from calling through a null reference.
        if (null != listener && !mListener.contains(listener)) {
            mListener.add(listener);
        }
    }

    /**
     * 移除状态监听
     *
     * @param listener 监听
     */
    public static void removeStateListener(ITtsPlayerStateListener listener) {
        // Removing a listener that was never added, or null, leaves the list unchanged because
        // List.remove just returns false.
        mListener.remove(listener);
    }

    /**
     * 初始化失败
     */
    public static void notifyInitFail(String id, int type) {
        // The early return also skips the log line, so this event is logged only when at least one
        // listener was actually called.
        if (mListener.isEmpty()) {
            return;
        }
        // Callbacks run synchronously on the caller's thread in registration order; the log after
        // the loop is reached only if no callback throws.
        for (ITtsPlayerStateListener listener : mListener) {
            listener.onInitFail(id, type);
        }
        Log.info(TAG, "Tts--notifyInitFail---type: " + type);
    }

    /**
     * 准备开始
     */
    public static void notifyReadyToStart(String id, int type) {
        if (mListener.isEmpty()) {
            return;
        }
        for (ITtsPlayerStateListener listener : mListener) {
            listener.onReadyToStart(id, type);
        }
        Log.info(TAG, "Tts--notifyReadyToStart---type: " + type);
    }

    /**
     * 第一条音频开始播放
     */
    public static void notifyFirstPlayStart(String id, int type) {
        if (mListener.isEmpty()) {
            return;
        }
        for (ITtsPlayerStateListener listener : mListener) {
            listener.onFirstPlayStart(id, type);
        }
        Log.info(TAG, "Tts--notifyFirstPlayStart---type: " + type);
    }

    /**
     * 命令播放开始
     */
    public static void notifyPlayStart(String id, int type) {
        if (mListener.isEmpty()) {
            return;
        }
        for (ITtsPlayerStateListener listener : mListener) {
            listener.onPlayStart(id, type);
        }
        Log.info(TAG, "Tts--notifyPlayStart---type: " + type);
    }

    /**
     * 控制命令-暂停
     */
    public static void notifyPlayPause(String id, int type) {
        if (mListener.isEmpty()) {
            return;
        }
        for (ITtsPlayerStateListener listener : mListener) {
            listener.onPlayPause(id, type);
        }
        Log.info(TAG, "Tts--notifyPlayPause---type: " + type);
    }

    /**
     * 控制命令-恢复
     */
    public static void notifyPlayResume(String id, int type) {
        if (mListener.isEmpty()) {
            return;
        }
        for (ITtsPlayerStateListener listener : mListener) {
            listener.onPlayResume(id, type);
        }
        Log.info(TAG, "Tts--notifyPlayResume---type: " + type);
    }

    /**
     * 控制命令-停止
     */
    public static void notifyPlayStop(String id, int type) {
        if (mListener.isEmpty()) {
            return;
        }
        for (ITtsPlayerStateListener listener : mListener) {
            listener.onPlayStop(id, type);
        }
        Log.info(TAG, "Tts--notifyPlayStop---type: " + type);
    }

    /**
     * 最后一条音频播放完成
     */
    public static void notifyLastPlayStop(String id, int type) {
        if (mListener.isEmpty()) {
            return;
        }
        for (ITtsPlayerStateListener listener : mListener) {
            listener.onLastPlayStop(id, type);
        }
        Log.info(TAG, "Tts--notifyLastPlayStop---type: " + type);
    }

    /**
     * 播放停止--无数据或数据有更新
     */
    public static void notifyPlayStopByNoOrUpdateData(boolean isStartButtonStatus, String id, int type) {
        // Same pattern as the other playback events; isStartButtonStatus is handed to every
        // listener exactly as received.
        if (mListener.isEmpty()) {
            return;
        }
        for (ITtsPlayerStateListener listener : mListener) {
            listener.onPlayStopByNoOrUpdateData(isStartButtonStatus, id, type);
        }
        Log.info(TAG, "Tts--notifyPlayStopByNoOrUpdateData---type: " + type);
    }

    /**
     * 播放出现异常
     */
    public static void notifyPlayError(String id, int type) {
        if (mListener.isEmpty()) {
            return;
        }
        for (ITtsPlayerStateListener listener : mListener) {
            listener.onPlayError(id, type);
        }
        Log.info(TAG, "Tts--notifyPlayError---type: " + type);
    }


    /**
     * 添加加载监听
     *
     * @param listener 监听
     */
    public static void addLoadListener(ITtsLoadListener listener) {
        // Same duplicate and null rule as addStateListener, applied to the separate loading list.
        if (null != listener && !mLoadListener.contains(listener)) {
            mLoadListener.add(listener);
        }
    }

    /**
     * 移除加载监听
     *
     * @param listener 监听
     */
    public static void removeLoadListener(ITtsLoadListener listener) {
        // As with removeStateListener, an unknown or null listener is a no-op.
        mLoadListener.remove(listener);
    }

    /**
     * 加载开始
     */
    public static void notifyTtsLoadStart(String id, int type) {
        // Loading events go only to mLoadListener; an empty list returns without logging, just
        // like the playback methods.
        if (mLoadListener.isEmpty()) {
            return;
        }
        for (ITtsLoadListener listener : mLoadListener) {
            listener.onLoadStart(id, type);
        }
        Log.info(TAG, "Tts--notifyTtsLoadStart---type: " + type);
    }

    /**
     * 加载完成
     */
    public static void notifyTtsLoadOver(String id, int type) {
        if (mLoadListener.isEmpty()) {
            return;
        }
        for (ITtsLoadListener listener : mLoadListener) {
            listener.onLoadOver(id, type);
        }
        Log.info(TAG, "Tts--notifyTtsLoadOver---type: " + type);
    }

    /**
     * 加载出现异常
     */
    public static void notifyTtsLoadError(String id, int type) {
        if (mLoadListener.isEmpty()) {
            return;
        }
        for (ITtsLoadListener listener : mLoadListener) {
            listener.onLoadError(id, type);
        }
        Log.info(TAG, "Tts--notifyTtsLoadError---type: " + type);
    }

}
