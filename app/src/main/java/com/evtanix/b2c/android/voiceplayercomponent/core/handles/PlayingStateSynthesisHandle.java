/*
 * Bridges synthesis-engine callbacks to a single OnPlayingStateListener. The playback lifecycle
 * callbacks (start, pause, resume, complete, stop, error) each wrap the controller's current play
 * data in a VoicePlayModel and forward it with a fixed numeric state through onStateChange. Until
 * setListener supplies a listener, they return early and do nothing. Text, audio info, data-change
 * and progress callbacks go to CustomSynthesisAdapterNotifier with this adapter instead, and bind
 * registers the adapter there.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core.handles;

import com.evtanix.b2c.android.voiceplayercomponent.OnPlayingStateListener;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayModel;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisAdapter;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisAdapterNotifier;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.zenvivo.customSynthesize.library.SpeakListenerHelper;
import com.zenvivo.customSynthesize.library.bean.AudioInfo;

/**
 * 播放状态相关回调处理（播放，暂停，错误）
 */

public class PlayingStateSynthesisHandle implements OnPlayingStateListener, CustomSynthesisAdapter {

    private final static String TAG = "PlayingStateSynthesis";

    /**
     * This is the only receiver of state changes. It is null until setListener is called, and
     * setting it back to null silences every lifecycle callback.
     */
    private OnPlayingStateListener listener;

    @Override
    public void onStart2() {
        if (listener == null) {
            return;
        }
        VoiceLog.get().i(TAG, "onSpeakPause():");
        // Forwards state 8. The play data is read from the controller at call time, so it reflects
        // whatever is current when the engine reports.
        onStateChange(8, new VoicePlayModel(VoicePlayController.getInstance().getCurrentPlayData()));
    }

    @Override
    public void onAudioData(float progress, int start, int end, String text, AudioInfo audioInfo) {
        // Raw audio data is not handled here; SpeakListenerHelper dispatches it with this adapter
        // as the target.
        SpeakListenerHelper.dispatchSpeakChange(this, progress, start, end, text, audioInfo);
    }

    @Override
    public void bind() {
        CustomSynthesisAdapterNotifier.bindAdapter(this);
    }

    @Override
    public void release() {

    }

    @Override
    public void onPause2() {
        if (listener == null) {
            return;
        }
        VoiceLog.get().i(TAG, "onSpeakFinish():");
        // Pause forwards state 128.
        onStateChange(128, new VoicePlayModel(VoicePlayController.getInstance().getCurrentPlayData()));
    }

    @Override
    public void onResume2() {
        if (listener == null) {
            return;
        }
        VoiceLog.get().i(TAG, "onSpeakStart():");
        // Resume forwards state 4.
        onStateChange(4, new VoicePlayModel(VoicePlayController.getInstance().getCurrentPlayData()));
    }

    @Override
    public void onComplete() {
        if (listener == null) {
            return;
        }
        VoiceLog.get().i(TAG, "onSpeakResume():");
        // Completion forwards state 16.
        onStateChange(16, new VoicePlayModel(VoicePlayController.getInstance().getCurrentPlayData()));
    }

    public void setListener(OnPlayingStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSpeakStop() {
        if (listener == null) {
            return;
        }
        VoiceLog.get().i(TAG, "onSpeakStop():");
        // Stop forwards state 32.
        onStateChange(32, new VoicePlayModel(VoicePlayController.getInstance().getCurrentPlayData()));
    }

    @Override
    public void onStateChange(int playerState, VoicePlayModel playModel) {
        if (listener != null) {
            listener.onStateChange(playerState, playModel);
        }
    }

    @Override
    public void onError2(int errorCode, String errorMsg) {
        if (listener == null) {
            return;
        }
        VoiceLog.get().w(TAG, "onError(): errorCode = {}, errorMsg = {}", errorCode, errorMsg);
        // The error is stored on the current play data so the listener can read it from the model.
        // With no current data nothing is stored, but state 64 is still forwarded with a model
        // built from null.
        VoicePlayData currentPlayData = VoicePlayController.getInstance().getCurrentPlayData();
        if (currentPlayData != null) {
            currentPlayData.errorInfo = new VoicePlayData.ErrorInfo(errorCode, errorMsg);
        }
        onStateChange(64, new VoicePlayModel(currentPlayData));
    }

    @Override
    public void onAudioInfo(AudioInfo audioInfo) {
        CustomSynthesisAdapterNotifier.notifyAudioInfo(this, audioInfo);
    }

    @Override
    public void onText(String text) {
        CustomSynthesisAdapterNotifier.notifyMessage(this, text);
    }

    @Override
    public void onChooseDataChanged(VoicePlayData voicePlayData) {
        CustomSynthesisAdapterNotifier.notifyChooseDataChanged(this, voicePlayData);
    }

    @Override
    public void onPlayingDataChanged(VoicePlayData voicePlayData, boolean isCurrent) {
        CustomSynthesisAdapterNotifier.notifyPlayingDataChanged(this, voicePlayData, isCurrent);
    }

    @Override
    public void onSpeakChane(float progress, int index, int id, String message) {
        CustomSynthesisAdapterNotifier.notifySpeakChange(this, progress, index, id, message);
    }
}
