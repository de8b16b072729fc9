/*
 * Static notification hooks, each taking a CustomSynthesisAdapter plus the values of one playback
 * event. Every method here has an empty body, so calling one has no effect on the adapter or on
 * any state.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core.adapters;

import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.zenvivo.customSynthesize.library.bean.AudioInfo;

/**
 * CustomSynthesisAdapter 各回调的默认空实现
 */
public final class CustomSynthesisAdapterNotifier {
    /**
     * The caller shown is CustomSynthesisWrapper.bind, which passes the wrapper itself; nothing
     * happens to it here.
     */
    public static void bindAdapter(CustomSynthesisAdapter adapter) {
    }

    public static void notifyMessage(CustomSynthesisAdapter adapter, String text) {
    }

    public static void notifyAudioInfo(CustomSynthesisAdapter adapter, AudioInfo audioInfo) {
    }

    public static void notifyChooseDataChanged(CustomSynthesisAdapter adapter, VoicePlayData playData) {
    }

    public static void notifyError(CustomSynthesisAdapter adapter, int errorCode, String msg) {
    }

    public static void notifyPlayingDataChanged(CustomSynthesisAdapter adapter, VoicePlayData playData, boolean isPlaying) {
    }

    /**
     * The argument order follows CustomSynthesisWrapper.onSpeakChane: progress fraction, word
     * index, word offset, then the stream id string.
     */
    public static void notifySpeakChange(CustomSynthesisAdapter adapter, float progress, int wordIndex, int wordOffset, String streamId) {
    }

    public static void notifySpeakStop(CustomSynthesisAdapter adapter) {
    }

    public static void notifyRelease(CustomSynthesisAdapter adapter) {
    }

    public static void notifySpeakFinish(CustomSynthesisAdapter adapter) {
    }

    public static void notifySpeakPause(CustomSynthesisAdapter adapter) {
    }

    public static void notifySpeakResume(CustomSynthesisAdapter adapter) {
    }

    public static void notifySpeakStart(CustomSynthesisAdapter adapter) {
    }
}
