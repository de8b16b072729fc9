/*
 * Adapts the home-module HTTP request to the radio web handle. A successful list goes straight to
 * its onModuleListReceived, which picks what to start playing. A failure is handed to
 * CallbackHelper together with this callback, its code and its message.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core.handles;

import com.evtanix.b2c.android.voiceplayercomponent.model.HomeModuleVo;
import com.evtanix.b2c.android.voiceplayercomponent.network.CallbackHelper;
import com.evtanix.b2c.android.voiceplayercomponent.network.HttpClient;

import java.util.List;

/**
 * Passes the home module list to the radio web handle.
 */
public final class ModuleRequestCallback implements HttpClient.RequestCallback<List<HomeModuleVo>> {

    public final RadioVoiceWebSynthesisHandle handle;

    public ModuleRequestCallback(RadioVoiceWebSynthesisHandle radioVoiceWebSynthesisHandle) {
        handle = radioVoiceWebSynthesisHandle;
    }

    @Override
    public final void onSuccess(List<HomeModuleVo> result) {
        handle.onModuleListReceived(result);
    }

    @Override
    public void onFailure(int code, String message) {
        CallbackHelper.notifyFailure(this, code, message);
    }
}
