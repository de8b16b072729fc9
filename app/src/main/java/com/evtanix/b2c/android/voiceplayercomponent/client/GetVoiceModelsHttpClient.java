package com.evtanix.b2c.android.voiceplayercomponent.client;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.b2c.android.voiceplayercomponent.network.results.Result;
import com.evtanix.b2c.android.voiceplayercomponent.network.results.SimpleResult;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.UserVoiceModels;

/**
 * 获取tts音色信息的请求client
 *
 */
public class GetVoiceModelsHttpClient extends BaseVoiceHttpClient<UserVoiceModels> {

    /**
     * Fetches the TTS voice models. The URL comes from the settings provider rather than a string
     * resource.
     */
    public GetVoiceModelsHttpClient(String ex_param) {
        super(VoicePlayerManager.instance().getSettingsProvider().getVoiceListUrl());
    }

    @NonNull
    @Override
    public Result parseResult(String response) {
        // data() 直接返回原始响应字符串
        return new SimpleResult(response) {
            @Override
            public String data() {
                return response;
            }
        };
    }
}
