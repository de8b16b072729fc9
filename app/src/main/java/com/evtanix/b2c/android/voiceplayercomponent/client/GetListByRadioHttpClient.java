/*
 * Fetches one page of resources for a radio, as a PageAudioList. Id and page fill the URL
 * placeholders in that order, and parsing stays the base SimpleResult without a data path.
 */
package com.evtanix.b2c.android.voiceplayercomponent.client;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.model.PageAudioList;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ResUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.StringUtils;

/**
 * 获取按电台获取资源列表请求client
 *
 */
public class GetListByRadioHttpClient extends BaseVoiceHttpClient<PageAudioList> {

    public GetListByRadioHttpClient(String id, int page) {
        super(String.format(ResUtils.getString(R.string.voice_url_audio_radio_resource_list_get), StringUtils.nullToEmpty(id), page));
    }
}
