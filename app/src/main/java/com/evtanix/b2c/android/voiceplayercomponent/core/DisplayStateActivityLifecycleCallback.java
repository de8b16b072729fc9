/*
 * Tracks which of the player's own activities are live and turns that count into display events.
 * An activity counts as a player page when its class name is in this package or any subpackage.
 * The id is added on create and resume, and removed on stop and destroy. When the count reaches
 * one on a resume, the listener's onPlayerShow fires. When it reaches zero on a stop, onPlayerHide
 * fires. When the last page is destroyed with nothing current to play, the controller destroys the
 * player. closePlayer resets the count and reports a close. All three checks also require the
 * controller to be initialized and a listener to be set.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.voiceplayercomponent.OnDisplayStateListener;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;

import java.util.HashSet;

/**
 * 统计播放器组件内存活的页面数，并通知播放器的展示、隐藏与关闭
 */
public class DisplayStateActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * The match is a prefix on the full class name, so classes in subpackages count too.
     */
    private static final String PLAYER_PACKAGE_PREFIX = "com.evtanix.b2c.android.voiceplayercomponent.";

    /**
     * A set of hashCodes, so adding the same activity on both create and resume counts it once.
     */
    private final HashSet<Integer> liveActivityIds = new HashSet<>();

    private static final String TAG = "DisplayStateLifecycleListener";

    /**
     * May be null; every notification checks it first.
     */
    private OnDisplayStateListener stateListener;

    private boolean isPlayerActivity(@NonNull Activity activity) {
        return activity.getClass().getName().startsWith(PLAYER_PACKAGE_PREFIX);
    }

    private int getLiveActivityCount() {
        return liveActivityIds.size();
    }

    /**
     * Clearing the set means the next resumed player page brings the count to 1 and triggers
     * onPlayerShow again.
     */
    public void closePlayer() {
        liveActivityIds.clear();
        if (stateListener != null) {
            stateListener.onPlayerClose();
        }
    }

    public void setStateListener(OnDisplayStateListener stateListener) {
        VoiceLog.get().d(TAG, "setStateListener ");
        this.stateListener = stateListener;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        VoiceLog.get().d(TAG, "onActivityCreated " + activity.getClass().getSimpleName());
        if (isPlayerActivity(activity)) {
            // No event is raised here; show is decided on resume.
            liveActivityIds.add(activity.hashCode());
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (isPlayerActivity(activity)) {
            liveActivityIds.add(activity.hashCode());
            VoiceLog.get().d(TAG, "onActivityResumed " + activity.getClass().getSimpleName()
                    + ";liveActivityCount=" + getLiveActivityCount() + ";stateListener=" + stateListener);
            // Example: page A created then resumed gives {A}, count 1, so show fires. Page B
            // opened on top gives {A, B} on resume, count 2, so nothing fires. A then stops,
            // leaving {B}, so no hide.
            if (VoicePlayController.getInstance().isInitialized() && getLiveActivityCount() == 1 && stateListener != null) {
                VoiceLog.get().d(TAG, "onPlayerShow ");
                stateListener.onPlayerShow();
            }
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (isPlayerActivity(activity)) {
            // Removed on stop, so a page that is no longer visible but not destroyed no longer
            // counts as live; a player page opened on top is counted before this one stops.
            liveActivityIds.remove(activity.hashCode());
            VoiceLog.get().d(TAG, "onActivityStopped " + activity.getClass().getSimpleName()
                    + ";liveActivityCount=" + getLiveActivityCount() + ";stateListener=" + stateListener);
            // Hide fires only when the last counted page stops, so moving between player pages
            // never hides the player.
            if (VoicePlayController.getInstance().isInitialized() && getLiveActivityCount() == 0 && stateListener != null) {
                VoiceLog.get().d(TAG, "onPlayerHide ");
                stateListener.onPlayerHide();
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        VoiceLog.get().d(TAG, "onActivityDestroyed " + activity.getClass().getSimpleName());
        if (isPlayerActivity(activity)) {
            liveActivityIds.remove(activity.hashCode());
            // Keeps the player alive after its last page closes while a play item is still
            // current. The listener must be non-null here even though it is not called.
            if (VoicePlayController.getInstance().isInitialized() && getLiveActivityCount() == 0 && stateListener != null
                    && VoicePlayController.getInstance().getCurrentPlayData() == null) {
                VoicePlayController.getInstance().destroyPlayer();
            }
        }
    }
}
