/*
 * Delivers a fetched UserVoiceModels result, together with the Callback supplied when the request
 * was built, to VoicePlayController.onModelsFetched. On failure, neither the controller nor the
 * stored Callback is called from here; the error goes to CallbackHelper with this instance.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import com.evtanix.b2c.android.voiceplayercomponent.data.Callback;
import com.evtanix.b2c.android.voiceplayercomponent.network.CallbackHelper;
import com.evtanix.b2c.android.voiceplayercomponent.network.HttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.UserVoiceModels;

/**
 * 用户模型加载回调
 */
public final class UserVoiceModelsCallback implements HttpClient.RequestCallback {
    private final VoicePlayController controller;
    private final Callback callback;

    UserVoiceModelsCallback(VoicePlayController controller, Callback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast throws ClassCastException for any other response type; null passes through to
        // the controller.
        controller.onModelsFetched(callback, (UserVoiceModels) data);
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        CallbackHelper.notifyFailure(this, errCode, errMsg);
    }
}
