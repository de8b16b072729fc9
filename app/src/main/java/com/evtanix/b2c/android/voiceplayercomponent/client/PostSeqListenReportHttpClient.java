/*
 * Reports listening at paragraph (segment) level. It mirrors the listen report: fixed URL
 * resource, caller-built parameters, sent through requestWithParams with 2.
 */
package com.evtanix.b2c.android.voiceplayercomponent.client;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ResUtils;

import java.util.HashMap;

/**
 * 段落收听上报
 *
 */
public class PostSeqListenReportHttpClient extends BaseVoiceHttpClient<Object> {

    public PostSeqListenReportHttpClient() {
        super(ResUtils.getString(R.string.voice_url_audio_record_info_listen_report));
    }

    public void sendSeqListenReport(@NonNull HashMap<String, String> params) {
        // The params map is passed through unchanged; keys and values are entirely the caller's.
        requestWithParams(2, params);
    }

    @Override
    public boolean isCombineEnabled() {
        return false;
    }

}
