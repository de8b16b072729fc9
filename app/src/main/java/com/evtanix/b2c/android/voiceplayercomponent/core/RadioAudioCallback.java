/*
 * Holds the radio id and the requested audio id for a radio list request. It passes both, with the
 * PageAudioList from a successful response, to VoicePlayerServiceImpl.onRadioListLoaded, which
 * uses them as play type and start item. Failures go to CallbackHelper.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import com.evtanix.b2c.android.voiceplayercomponent.model.PageAudioList;
import com.evtanix.b2c.android.voiceplayercomponent.network.CallbackHelper;
import com.evtanix.b2c.android.voiceplayercomponent.network.HttpClient;

/**
 * 电台音频播放回调
 */
public final class RadioAudioCallback implements HttpClient.RequestCallback {
    private final VoicePlayerServiceImpl service;
    private final String radioId;
    private final String audioId;

    RadioAudioCallback(VoicePlayerServiceImpl service, String radioId, String audioId) {
        this.service = service;
        this.radioId = radioId;
        this.audioId = audioId;
    }

    @Override
    public void onSuccess(Object data) {
        // A null response casts without error and is treated as an empty list by
        // onRadioListLoaded.
        service.onRadioListLoaded(radioId, audioId, (PageAudioList) data);
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        CallbackHelper.notifyFailure(this, errCode, errMsg);
    }
}
