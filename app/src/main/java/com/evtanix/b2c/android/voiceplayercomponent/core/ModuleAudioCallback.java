/*
 * Routes the result of a module audio-list request back to VoicePlayerServiceImpl together with
 * the audio id captured at construction, so the service can choose the starting track. Failures go
 * to CallbackHelper with this instance instead.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import com.evtanix.b2c.android.voiceplayercomponent.model.AudioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.network.CallbackHelper;
import com.evtanix.b2c.android.voiceplayercomponent.network.HttpClient;

import java.util.List;

/**
 * 模块音频播放回调
 */
public final class ModuleAudioCallback implements HttpClient.RequestCallback {
    private final VoicePlayerServiceImpl service;
    private final String audioId;

    ModuleAudioCallback(VoicePlayerServiceImpl service, String audioId) {
        this.service = service;
        this.audioId = audioId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object data) {
        // Unchecked cast: element types are not checked here, so a list holding other objects
        // would only fail later, when the service reads elements as AudioInfo.
        service.onModuleListLoaded(audioId, (List<AudioInfo>) data);
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        CallbackHelper.notifyFailure(this, errCode, errMsg);
    }
}
