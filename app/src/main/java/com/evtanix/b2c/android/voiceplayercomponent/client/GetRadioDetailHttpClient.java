/*
 * Fetches a radio's base details as RadioInfo. The id is null-guarded into the URL resource and
 * the base SimpleResult parsing is used.
 */
package com.evtanix.b2c.android.voiceplayercomponent.client;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.model.RadioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ResUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.StringUtils;

/**
 * 获取电台详情的请求
 *
 */
public class GetRadioDetailHttpClient extends BaseVoiceHttpClient<RadioInfo> {

    public GetRadioDetailHttpClient(String id) {
        super(String.format(ResUtils.getString(R.string.voice_url_audio_radio_base_info_get), StringUtils.nullToEmpty(id)));
    }
}
