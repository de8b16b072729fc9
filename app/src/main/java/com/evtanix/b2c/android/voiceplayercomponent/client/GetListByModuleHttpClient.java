/*
 * Fetches the radio list for one module. The module id is inserted into the URL, and parsing is
 * narrowed to "radio_list".
 */
package com.evtanix.b2c.android.voiceplayercomponent.client;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.model.AudioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.network.results.Result;
import com.evtanix.b2c.android.voiceplayercomponent.network.results.SimpleResult;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ResUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.StringUtils;

import java.util.List;

/**
 * 获取按模块获取资源列表请求client
 *
 */
public class GetListByModuleHttpClient extends BaseVoiceHttpClient<List<AudioInfo>> {

    public GetListByModuleHttpClient(String id) {
        // A null id is turned into an empty string first; String.format would otherwise insert the
        // literal text "null" into the URL.
        super(String.format(ResUtils.getString(R.string.voice_url_base_module_radio_list_get), StringUtils.nullToEmpty(id)));
    }

    @NonNull
    @Override
    public Result parseResult(String response) {
        return new SimpleResult(response).withDataPath("radio_list");
    }
}
