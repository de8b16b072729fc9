/*
 * Routes selection, error, start, pause, resume, finish and stop events to
 * CustomSynthesisStateChangeAdapter.stateChange. The implementer then re-reads whatever state it
 * needs instead of inspecting each event's arguments.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core.adapters;

import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;

/**
 * CustomSynthesisStateChangeAdapter 的默认实现：各回调统一通知状态变化
 */
public final class CustomSynthesisStateChangeHelper {
    /**
     * The chosen data itself is not passed on.
     */
    public static void handleChooseDataChanged(CustomSynthesisStateChangeAdapter adapter, VoicePlayData data) {
        adapter.stateChange();
    }
    public static void handleError(CustomSynthesisStateChangeAdapter adapter, int errorCode, String msg) {
        adapter.stateChange();
    }
    /**
     * Only a change reported with isPlaying true triggers stateChange. For example, playData A
     * with false produces no call.
     */
    public static void handlePlayingDataChanged(CustomSynthesisStateChangeAdapter adapter, VoicePlayData playData, boolean isPlaying) {
        if (isPlaying) {
            adapter.stateChange();
        }
    }
    public static void handleSpeakPause(CustomSynthesisStateChangeAdapter adapter) {
        adapter.stateChange();
    }
    public static void handleSpeakFinish(CustomSynthesisStateChangeAdapter adapter) {
        adapter.stateChange();
    }
    public static void handleSpeakResume(CustomSynthesisStateChangeAdapter adapter) {
        adapter.stateChange();
    }
    public static void handleSpeakStart(CustomSynthesisStateChangeAdapter adapter) {
        adapter.stateChange();
    }
    public static void handleSpeakStop(CustomSynthesisStateChangeAdapter adapter) {
        adapter.stateChange();
    }
}
