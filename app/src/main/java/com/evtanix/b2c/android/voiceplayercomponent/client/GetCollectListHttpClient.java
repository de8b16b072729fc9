/*
 * Fetches a user's favorite audio list. The user id is formatted into the favorite URL resource,
 * and parsing is narrowed to the "favorite" data path.
 */
package com.evtanix.b2c.android.voiceplayercomponent.client;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.model.AudioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.network.results.Result;
import com.evtanix.b2c.android.voiceplayercomponent.network.results.SimpleResult;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ResUtils;

import java.util.List;

/**
 * 获取收藏列表请求client
 *
 */
public class GetCollectListHttpClient extends BaseVoiceHttpClient<List<AudioInfo>> {

    public GetCollectListHttpClient(int userId) {
        // String.format fills the resource's placeholder with the int userId, so that placeholder
        // must accept an integer.
        super(String.format(ResUtils.getString(R.string.voice_url_audio_favorite_get), userId));
    }

    @NonNull
    @Override
    public Result parseResult(String response) {
        return new SimpleResult(response).withDataPath("favorite");
    }
}
