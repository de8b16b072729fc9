/*
 * Connects a radio audio-info HTTP request back to the play-data flow. It holds the play data and
 * the consumer waiting for it, passes a successful AudioInfo to
 * VoicePlayJsInterface.onRadioInfoLoaded for merging, and hands failures to CallbackHelper.
 */
package com.evtanix.b2c.android.voiceplayercomponent.webjs;

import com.evtanix.b2c.android.voiceplayercomponent.data.VoicePlayDataFactory;
import com.evtanix.b2c.android.voiceplayercomponent.model.AudioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.network.CallbackHelper;
import com.evtanix.b2c.android.voiceplayercomponent.network.HttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;

/**
 * Audio data request callback, update play data and invoke the callback
 */
public final class RadioInfoRequestCallback implements HttpClient.RequestCallback<AudioInfo> {
    public final VoicePlayData playData;
    public final VoicePlayDataFactory.GetVoicePlayData callback;

    public RadioInfoRequestCallback(VoicePlayData playData, VoicePlayDataFactory.GetVoicePlayData callback) {
        this.playData = playData;
        this.callback = callback;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // On failure, onRadioInfoLoaded is never reached from this class, so the stored callback
        // is not invoked here.
        CallbackHelper.notifyFailure(this, errCode, errMsg);
    }

    @Override
    public void onSuccess(AudioInfo audioInfo) {
        VoicePlayJsInterface.onRadioInfoLoaded(playData, callback, audioInfo);
    }
}
