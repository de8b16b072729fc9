/*
 * Fetches the home page's module list from a fixed URL resource that takes no arguments. Parsing
 * is narrowed to the "module_list" data path, whose content maps to List<HomeModuleVo>.
 */
package com.evtanix.b2c.android.voiceplayercomponent.client;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.model.HomeModuleVo;
import com.evtanix.b2c.android.voiceplayercomponent.network.results.Result;
import com.evtanix.b2c.android.voiceplayercomponent.network.results.SimpleResult;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ResUtils;

import java.util.List;

/**
 * 获取首页模块列表请求client
 *
 */
public class GetHomeModuleHttpClient extends BaseVoiceHttpClient<List<HomeModuleVo>> {

    public GetHomeModuleHttpClient() {
        super(ResUtils.getString(R.string.voice_url_base_home_page_module_list_get));
    }

    @NonNull
    @Override
    public Result parseResult(String response) {
        return new SimpleResult(response).withDataPath("module_list");
    }
}
