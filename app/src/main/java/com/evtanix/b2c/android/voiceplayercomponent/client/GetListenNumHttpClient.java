/*
 * Queries play counts for several audio ids in one request. The ids are joined into the URL, and
 * the response is parsed as a BbsResult rather than a SimpleResult.
 */
package com.evtanix.b2c.android.voiceplayercomponent.client;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.network.results.BbsResult;
import com.evtanix.b2c.android.voiceplayercomponent.network.results.Result;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ResUtils;

import java.util.HashMap;

/**
 * 获取播放量请求client
 *
 */
public class GetListenNumHttpClient extends BaseVoiceHttpClient<HashMap<String, Object>> {

    public GetListenNumHttpClient(@NonNull String... audioIds) {
        // Ids are comma-joined, e.g. ("a1", "b2") gives "a1,b2"; passing no ids gives an empty
        // string.
        super(String.format(ResUtils.getString(R.string.voice_url_listen_num),
                TextUtils.join(",", audioIds)));
    }

    @NonNull
    @Override
    public Result parseResult(String response) {
        return new BbsResult(response);
    }

    @Override
    public boolean isCombineEnabled() {
        return false;
    }
}
