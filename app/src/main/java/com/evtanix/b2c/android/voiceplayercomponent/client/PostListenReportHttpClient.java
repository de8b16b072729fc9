/*
 * Reports the audio currently playing on a radio. The caller builds every parameter, and
 * sendListenReport passes them through unchanged.
 */
package com.evtanix.b2c.android.voiceplayercomponent.client;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ResUtils;

import java.util.HashMap;

/**
 * 播放电台音频时调用的上报接口的请求类，用于上报当前播放音频
 *
 */
public class PostListenReportHttpClient extends BaseVoiceHttpClient<Object> {

    public PostListenReportHttpClient() {
        super(ResUtils.getString(R.string.voice_url_audio_record_audio_listen_report));
    }

    public void sendListenReport(@NonNull HashMap<String, String> params) {
        // Mode 2 is the same value the other post clients use.
        requestWithParams(2, params);
    }

    @Override
    public boolean isCombineEnabled() {
        return false;
    }

}
