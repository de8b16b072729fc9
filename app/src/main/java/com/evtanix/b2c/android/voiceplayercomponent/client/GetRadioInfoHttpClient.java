/*
 * Looks up the radio that a content id belongs to, returning AudioInfo.
 */
package com.evtanix.b2c.android.voiceplayercomponent.client;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.model.AudioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ResUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.StringUtils;

/**
 * 获取content对应电台信息的请求
 *
 */
public class GetRadioInfoHttpClient extends BaseVoiceHttpClient<AudioInfo> {

    public GetRadioInfoHttpClient(String id) {
        super(String.format(ResUtils.getString(R.string.voice_url_audio_radio_query_radio_by_resource), StringUtils.nullToEmpty(id)));
    }

    @Override
    public boolean isCombineEnabled() {
        // This is the only client in this package that returns true, overriding the base's false.
        return true;
    }
}
